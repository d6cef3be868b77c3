// Stand-in for the card-reader SDK's internal type CreatePaymentIntentOptions (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.api.sdk

class CreatePaymentIntentOptions(val offline_behavior: OfflineBehavior = OfflineBehavior.BEHAVIOR_INVALID) {
    enum class OfflineBehavior { BEHAVIOR_INVALID, REQUIRE_ONLINE, PREFER_ONLINE, FORCE_OFFLINE }
}
