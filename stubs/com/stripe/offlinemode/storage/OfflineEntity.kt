// Stand-in for the card-reader SDK's internal type OfflineEntity (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.offlinemode.storage

import java.util.Date

interface OfflineEntity {
    val accountId: String
    val encryptedData: ByteArray
    val encryptionIv: ByteArray
    val created: Date
    var id: Long
}
