// Stand-in for the card-reader SDK's internal type Payload (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.model.observability.schema.connectivity

class Payload(val event: Event? = null, val context: Context? = null)
