// Stand-in for the card-reader SDK's public API type ReaderInputOptions (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.external.models

class ReaderInputOptions(val options: List<ReaderInputOption>) {
    enum class ReaderInputOption { SWIPE_CARD, INSERT_CARD, TAP_CARD }
}
