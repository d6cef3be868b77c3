// Stand-in for the card-reader SDK's public API type OfflineBehavior (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.external.models

enum class OfflineBehavior { REQUIRE_ONLINE, PREFER_ONLINE, FORCE_OFFLINE }
