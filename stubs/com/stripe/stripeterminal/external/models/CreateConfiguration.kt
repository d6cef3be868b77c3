// Stand-in for the card-reader SDK's public API type CreateConfiguration (the SDK is not served): only what the fragments use: the offline behaviour a created payment intent asks for.
package com.stripe.stripeterminal.external.models

class CreateConfiguration(val offlineBehavior: OfflineBehavior = OfflineBehavior.REQUIRE_ONLINE)
