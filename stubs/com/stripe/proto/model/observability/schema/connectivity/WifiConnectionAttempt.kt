// Stand-in for the card-reader SDK's internal type WifiConnectionAttempt (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.model.observability.schema.connectivity

class WifiConnectionAttempt(val ssid: String = "", val bssid: String = "", val capabilities: String = "")
