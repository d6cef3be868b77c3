// Stand-in for the card-reader SDK's internal type CombinedKernelInterface (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.hardware.emv

import com.stripe.jvmcore.hardware.emv.TransactionType

interface CombinedKernelInterface {
    var transactionType: TransactionType
    fun cancel()
}
