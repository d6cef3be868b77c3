// Stand-in for the card-reader SDK's internal type MobileClientConfig (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.model.config

class MobileClientConfig
