// Stand-in for the card-reader SDK's internal type CancelSetupIntentRequest (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.api.sdk

class CancelSetupIntentRequest(val request: com.stripe.proto.api.rest.CancelSetupIntentRequest? = null)
