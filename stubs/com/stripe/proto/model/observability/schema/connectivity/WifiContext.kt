// Stand-in for the card-reader SDK's internal type WifiContext (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.model.observability.schema.connectivity

class WifiContext(val wifi_mac_address: String = "", val router_mac_address: String = "", val supported_keys: List<String> = emptyList(), val supported_protocols: List<String> = emptyList(), val auth_algorithms: List<String> = emptyList(), val pairwise_ciphers: List<String> = emptyList(), val group_ciphers: List<String> = emptyList())
