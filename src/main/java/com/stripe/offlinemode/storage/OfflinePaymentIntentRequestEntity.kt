/*
 * Room entity for one row of offline_payment_intent, holding an encrypted request payload with its
 * IV, creation time and the ids that identify the payment. connection_id must refer to an existing
 * OfflineConnectionEntity row, and RESTRICT blocks deleting a connection that still has requests.
 * paymentId is worked out at construction and never stored as a column. equals and hashCode are
 * written by hand so that the two byte arrays are compared by content.
 */
package com.stripe.offlinemode.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.stripe.proto.model.offline_mode.OfflinePaymentIntentRequest
import java.util.Date

@Entity(
    tableName = "offline_payment_intent",
    foreignKeys = [
        ForeignKey(
            entity = OfflineConnectionEntity::class,
            parentColumns = ["id"],
            childColumns = ["connection_id"],
            onDelete = ForeignKey.RESTRICT
        )
    ]
)
/**
 * id defaults to 0 so that Room generates the key on insert.
 */
internal data class OfflinePaymentIntentRequestEntity(
    @ColumnInfo(name = "offline_id", index = true)
    val offlineId: String?,
    @ColumnInfo(name = "connection_id", index = true)
    val connectionId: Long,
    @ColumnInfo(name = "payment_intent_id", index = true)
    val paymentIntentId: String?,
    @ColumnInfo(name = "account_id", index = true)
    override val accountId: String,
    @ColumnInfo(name = "type")
    val type: OfflinePaymentIntentRequest.PaymentIntentRequestType,
    @ColumnInfo(name = "deleted")
    val deleted: Boolean,
    @ColumnInfo(name = "data_blob")
    override val encryptedData: ByteArray,
    @ColumnInfo(name = "iv_blob")
    override val encryptionIv: ByteArray,
    @ColumnInfo(name = "created_timestamp")
    override val created: Date,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    override var id: Long = 0
) : OfflineEntity {
    // Prefers the offline id; falls back to the payment intent id. One of them must be non-empty.
    @Ignore
    val paymentId: String = requireNotNull(
        offlineId.takeIf { !it.isNullOrEmpty() } ?: paymentIntentId.takeIf { !it.isNullOrEmpty() }
    )

    /**
     * ByteArray equality in a generated data class equals compares references, so two reads of the
     * same row would be unequal; contentEquals compares the bytes instead.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfflinePaymentIntentRequestEntity) return false
        if (offlineId != other.offlineId) return false
        if (connectionId != other.connectionId) return false
        if (paymentIntentId != other.paymentIntentId) return false
        if (accountId != other.accountId) return false
        if (type != other.type) return false
        if (deleted != other.deleted) return false
        if (!encryptedData.contentEquals(other.encryptedData)) return false
        if (!encryptionIv.contentEquals(other.encryptionIv)) return false
        if (created != other.created) return false
        if (id != other.id) return false
        if (paymentId != other.paymentId) return false
        return true
    }

    /**
     * Matches equals by hashing the arrays with contentHashCode, so entities that compare equal
     * always have the same hash.
     */
    override fun hashCode(): Int {
        var result = offlineId?.hashCode() ?: 0
        result = 31 * result + connectionId.hashCode()
        result = 31 * result + (paymentIntentId?.hashCode() ?: 0)
        result = 31 * result + accountId.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + deleted.hashCode()
        result = 31 * result + encryptedData.contentHashCode()
        result = 31 * result + encryptionIv.contentHashCode()
        result = 31 * result + created.hashCode()
        result = 31 * result + id.hashCode()
        // paymentId is derived from offlineId and paymentIntentId, so including it never changes
        // which entities compare equal.
        result = 31 * result + paymentId.hashCode()
        return result
    }
}
