// Stand-in for the card-reader SDK's internal type ConfirmSetupIntentRequest (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.api.sdk

class ConfirmSetupIntentRequest(val seti_id: String = "")
