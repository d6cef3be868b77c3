// Stand-in for the card-reader SDK's internal type DiscoverReadersRequest (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.api.sdk

class DiscoverReadersRequest(val pos_connection_token: String = "", val dynamic_location_id: String = "")
