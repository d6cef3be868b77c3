// Stand-in for the card-reader SDK's internal type SetReaderDisplayRequest (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.api.sdk

class SetReaderDisplayRequest(val type: String = "", val cart: com.stripe.proto.model.sdk.Cart? = null)
