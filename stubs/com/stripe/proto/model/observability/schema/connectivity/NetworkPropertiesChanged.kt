// Stand-in for the card-reader SDK's internal type NetworkPropertiesChanged (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.model.observability.schema.connectivity

class NetworkPropertiesChanged(val properties: NetworkProperties? = null)
