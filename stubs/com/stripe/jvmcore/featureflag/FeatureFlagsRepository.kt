// Stand-in for the card-reader SDK's internal type FeatureFlagsRepository (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.featureflag

interface FeatureFlagsRepository {
    fun getFeatureFlags(): FeatureFlags

    class FeatureFlags(
        val wp3_tipping_android_sdk_circuit_breaker: Boolean = false,
        val enableBbposVersioning: Boolean = false
    )
}
