// Stand-in for the card-reader SDK's internal type TippingConfigPb (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.terminal.terminal.pub.message.config

class TippingConfigPb(val localized_tipping_config: Map<String, Any> = emptyMap())
