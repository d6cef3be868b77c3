// Stand-in for the card-reader SDK's internal type Settings (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.transaction

import com.stripe.jvmcore.hardware.emv.TransactionType

data class Settings(val transactionType: TransactionType, val flag: Boolean)
