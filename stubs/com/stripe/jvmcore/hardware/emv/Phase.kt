// Stand-in for the card-reader SDK's internal type Phase (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.hardware.emv

enum class Phase { ACCOUNT_TYPE_SELECTION, APPLICATION_SELECTION, PIN, FINAL_CONFIRMATION, AUTH }
