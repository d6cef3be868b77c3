// Stand-in for the card-reader SDK's internal type Error (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.bbpos.sdk

enum class Error { FAIL_TO_START_SERIAL }
