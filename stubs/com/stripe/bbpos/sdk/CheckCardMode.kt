// Stand-in for the card-reader SDK's internal type CheckCardMode (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.bbpos.sdk

enum class CheckCardMode { INSERT, SWIPE_OR_INSERT }
