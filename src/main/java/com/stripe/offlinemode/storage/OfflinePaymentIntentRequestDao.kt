/*
 * Room data access for the offline_payment_intent table, where each row is one encrypted payment
 * intent request tied to an account and a connection. Rows are inserted, then read back in row id
 * order. fetchNextPaymentToForward emits the oldest non-deleted row that still needs forwarding,
 * and update later stores the payment intent id and payload for that row. Soft deletion only sets
 * the deleted flag, which the forwarding queries skip; restoreSoftDeletedPayments clears it for an
 * account, and deleteOrphanedPayments removes rows for good. Queries returning Flow emit again
 * whenever Room sees the table change.
 */
package com.stripe.offlinemode.storage

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.stripe.proto.model.offline_mode.OfflinePaymentIntentRequest
import kotlinx.coroutines.flow.Flow
import java.util.Date

@Dao
internal interface OfflinePaymentIntentRequestDao {
    /**
     * Returns the row id that SQLite generated for the new row.
     */
    @Insert
    suspend fun insert(entity: OfflinePaymentIntentRequestEntity): Long

    /**
     * Returns the generated row ids in the same order as the input array.
     */
    @Insert
    suspend fun insertAll(entity: Array<OfflinePaymentIntentRequestEntity>): List<Long>

    @Delete
    suspend fun delete(entity: OfflinePaymentIntentRequestEntity)

    // Writes the entity's payment intent id and encrypted payload back to its row
    suspend fun update(entity: OfflinePaymentIntentRequestEntity) {
        // The row is matched on its id and also on account, connection, type and offline id, so a
        // row whose key columns no longer match the entity is left unchanged.
        updatePaymentIntentId(
            entity.id,
            entity.accountId,
            entity.offlineId,
            entity.connectionId,
            entity.type,
            entity.paymentIntentId,
            entity.encryptedData,
            entity.encryptionIv
        )
    }

    /**
     * The id is compared against both columns, so the create and process rows of one payment are
     * removed together.
     */
    @Query("DELETE FROM offline_payment_intent WHERE offline_id = :id OR payment_intent_id = :id")
    suspend fun deleteByOfflineOrPaymentIntentId(id: String)

    @Query(
        "SELECT * FROM offline_payment_intent " +
            "WHERE account_id = :accountId " +
            "ORDER BY id"
    )
    fun getByAccountId(accountId: String): Flow<List<OfflinePaymentIntentRequestEntity>>

    /**
     * The offline_id clause treats two NULLs as equal; a plain "=" against NULL is never true in
     * SQL, so rows without an offline id could not be updated otherwise.
     */
    @Query(
        "UPDATE offline_payment_intent " +
            "SET payment_intent_id = :paymentIntentId, " +
            "data_blob = :data, iv_blob = :iv " +
            "WHERE id = :rowId AND account_id = :accountId AND connection_id = :connectionId " +
            "AND type = :type AND (offline_id = :offlineId OR (offline_id IS NULL AND :offlineId IS NULL))"
    )
    suspend fun updatePaymentIntentId(
        rowId: Long,
        accountId: String,
        offlineId: String?,
        connectionId: Long,
        type: OfflinePaymentIntentRequest.PaymentIntentRequestType,
        paymentIntentId: String?,
        data: ByteArray,
        iv: ByteArray
    )

    /**
     * Returns null when no row has this offline id or when its payment_intent_id is NULL.
     */
    @Query("SELECT payment_intent_id FROM offline_payment_intent WHERE offline_id = :offlineId")
    suspend fun getPaymentIntentIdForOfflineId(offlineId: String): String?

    @Query(
        """
            SELECT *
                FROM offline_payment_intent
                    WHERE account_id = :accountId
                        AND deleted = 0
                        AND ( type != 'CREATE_PAYMENT_INTENT'
                            OR payment_intent_id IS NULL OR payment_intent_id = ''
                            OR offline_id IS NULL OR offline_id = ''
                        ) 
                    ORDER BY id
                    LIMIT 1
        """
    )
    /**
     * A row qualifies if it is not a create request, or if it is a create request missing its
     * payment intent id or its offline id (NULL or empty). A create row that has both ids is
     * skipped as already forwarded. Emits null when nothing qualifies.
     */
    fun fetchNextPaymentToForward(accountId: String): Flow<OfflinePaymentIntentRequestEntity?>

    @Query(
        """
            SELECT *
                FROM offline_payment_intent
                    WHERE account_id = :accountId
                        AND deleted = 0
                        AND type = 'PROCESS_PAYMENT_INTENT'
        """
    )
    /**
     * Emits every non-deleted process request for the account, with no ordering clause.
     */
    fun fetchUnProcessedOfflinePayments(accountId: String): Flow<List<OfflinePaymentIntentRequestEntity>?>

    @Query(
        """ 
            SELECT EXISTS (
                SELECT * 
                    FROM offline_payment_intent 
                        WHERE id >:rowId 
                            AND account_id =:accountId 
                            AND (offline_id =:paymentId OR payment_intent_id =:paymentId)
                )
        """
    )
    /**
     * True when a row with a higher id in the account refers to the same payment through either id
     * column; soft-deleted rows also count.
     */
    suspend fun hasMorePaymentsAfter(paymentId: String, rowId: Long, accountId: String): Boolean

    @Query(
        """
        WITH UnProcessedOfflineIds AS (
            SELECT offline_id 
                FROM offline_payment_intent 
                    WHERE account_id = :accountId 
                        AND type = 'PROCESS_PAYMENT_INTENT' 
                        AND offline_id IS NOT NULL
        ), ForwardedCreateRows AS (
            SELECT id 
                FROM offline_payment_intent 
                    WHERE account_id = :accountId 
                        AND type = 'CREATE_PAYMENT_INTENT' 
                        AND NOT (payment_intent_id IS NULL OR payment_intent_id = '')
        )
        DELETE 
            FROM offline_payment_intent 
                WHERE id IN ForwardedCreateRows 
                    AND created_timestamp < :createdBefore 
                    AND offline_id NOT IN UnProcessedOfflineIds
        """
    )
    /**
     * Deletes create rows that already have a payment intent id, were created before the cutoff,
     * and whose offline id has no process row in the account. Example: a forwarded create row from
     * before the cutoff with offline id "a" is deleted only if no process row carries "a".
     */
    suspend fun deleteOrphanedPayments(accountId: String, createdBefore: Date)

    @Query(
        "UPDATE offline_payment_intent " +
            "SET deleted = 1 " +
            "WHERE offline_id in (:paymentIds) OR payment_intent_id in (:paymentIds)"
    )
    /**
     * Not limited to one account; returns the number of rows marked.
     */
    suspend fun softDeleteByPaymentId(paymentIds: Array<String>): Int

    @Query(
        "UPDATE offline_payment_intent " +
            "SET deleted = 0 " +
            "WHERE account_id = :accountId"
    )
    suspend fun restoreSoftDeletedPayments(accountId: String)

    /**
     * Emits null when the account has no non-deleted rows.
     */
    @Query("SELECT MAX(id) FROM offline_payment_intent WHERE deleted = 0 AND account_id = :accountId")
    fun getMostRecentRowId(accountId: String): Flow<Long?>

    /**
     * Pages through the account's rows in id order, soft-deleted rows included; offset counts rows
     * to skip.
     */
    @Query("SELECT * FROM offline_payment_intent WHERE account_id = :accountId ORDER BY id LIMIT :limit OFFSET :offset")
    suspend fun getAll(limit: Int, offset: Int, accountId: String): List<OfflinePaymentIntentRequestEntity>

    @Query("SELECT DISTINCT connection_id FROM offline_payment_intent WHERE account_id = :accountId")
    suspend fun getConnectionIds(accountId: String): List<Long>

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM offline_payment_intent WHERE offline_id = :offlineId AND type = :type")
    suspend fun getByOfflineIdAndType(
        offlineId: String,
        type: OfflinePaymentIntentRequest.PaymentIntentRequestType
    ): OfflinePaymentIntentRequestEntity?

    @Query("DELETE FROM offline_payment_intent WHERE id = :id")
    suspend fun deleteByRowId(id: Long)
}
