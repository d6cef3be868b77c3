// Stand-in for the card-reader SDK's internal type TransactionType (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.hardware.emv

enum class TransactionType { QUICK, TRADITIONAL }
