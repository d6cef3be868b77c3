// Stand-in for the card-reader SDK's internal type AuthRequest (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.hardware.emv

import com.stripe.jvmcore.hardware.emv.InterfaceType
import com.stripe.jvmcore.hardware.emv.TransactionType

class AuthRequest(
    val transactionType: TransactionType,
    val interfaceType: InterfaceType,
    val sourceType: Any?,
    val tlvBlob: String,
    val callbackInterface: CombinedKernelInterface
)
