// Stand-in for the card-reader SDK's internal type Context (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.model.observability.schema.connectivity

class Context(val ethernet: EthernetContext? = null, val wifi: WifiContext? = null)
