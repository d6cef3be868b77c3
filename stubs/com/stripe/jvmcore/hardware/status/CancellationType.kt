// Stand-in for the card-reader SDK's internal type CancellationType (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.hardware.status

enum class CancellationType { CANCEL_DURING_OPERATION, CANCEL_WHILE_IDLE }
