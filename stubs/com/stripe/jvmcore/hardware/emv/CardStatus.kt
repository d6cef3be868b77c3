// Stand-in for the card-reader SDK's internal type CardStatus (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.hardware.emv

enum class CardStatus { NO_CARD, CARD_IDLE, CARD_PROCESSING }
