/*
 * Converts offline behaviour values between the proto enum and the SDK enum, in both directions.
 */
package com.stripe.stripeterminal.external.models

import com.stripe.proto.api.sdk.CreatePaymentIntentOptions
import com.stripe.stripeterminal.external.InternalApi

@InternalApi
fun CreatePaymentIntentOptions.OfflineBehavior.toOfflineBehavior(): OfflineBehavior = when(this) {
    // BEHAVIOR_INVALID falls back to REQUIRE_ONLINE, so a round trip through
    // toOfflineBehaviorProto never returns BEHAVIOR_INVALID.
    CreatePaymentIntentOptions.OfflineBehavior.BEHAVIOR_INVALID,
    CreatePaymentIntentOptions.OfflineBehavior.REQUIRE_ONLINE -> OfflineBehavior.REQUIRE_ONLINE
    CreatePaymentIntentOptions.OfflineBehavior.PREFER_ONLINE -> OfflineBehavior.PREFER_ONLINE
    CreatePaymentIntentOptions.OfflineBehavior.FORCE_OFFLINE -> OfflineBehavior.FORCE_OFFLINE
}

/**
 * Maps each SDK value to the proto value of the same name.
 */
@InternalApi
fun OfflineBehavior.toOfflineBehaviorProto(): CreatePaymentIntentOptions.OfflineBehavior = when(this) {
    OfflineBehavior.REQUIRE_ONLINE -> CreatePaymentIntentOptions.OfflineBehavior.REQUIRE_ONLINE
    OfflineBehavior.PREFER_ONLINE -> CreatePaymentIntentOptions.OfflineBehavior.PREFER_ONLINE
    OfflineBehavior.FORCE_OFFLINE -> CreatePaymentIntentOptions.OfflineBehavior.FORCE_OFFLINE
}
