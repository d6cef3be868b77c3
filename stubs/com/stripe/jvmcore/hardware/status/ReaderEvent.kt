// Stand-in for the card-reader SDK's internal type ReaderEvent (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.hardware.status

enum class ReaderEvent { CARD_REMOVED }
