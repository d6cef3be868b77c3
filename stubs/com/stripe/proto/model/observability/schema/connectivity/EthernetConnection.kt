// Stand-in for the card-reader SDK's internal type EthernetConnection (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.model.observability.schema.connectivity

class EthernetConnection
