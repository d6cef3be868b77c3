// Stand-in for the card-reader SDK's internal type CancelSetupIntentRequest (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.api.rest

class CancelSetupIntentRequest(val setup_intent_id: String = "", val reason: Reason? = null) {
    enum class Reason { duplicate, requested_by_customer, abandoned }
}
