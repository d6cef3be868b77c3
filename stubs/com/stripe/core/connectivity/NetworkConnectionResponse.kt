// Stand-in for the card-reader SDK's internal type NetworkConnectionResponse (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.connectivity

abstract class NetworkConnectionResponse
