// Stand-in for the card-reader SDK's internal type ReaderConfiguration (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.hardware

import com.stripe.jvmcore.hardware.emv.TransactionType

class ReaderConfiguration(
    val emvTransactionType: TransactionType,
    val readersEnabled: Collection<ReaderType>
) {
    enum class ReaderType { MAGSTRIPE, CONTACT, CONTACTLESS }
}
