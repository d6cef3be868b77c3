// Stand-in for the card-reader SDK's internal type EnvironmentProvider (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.environment

interface EnvironmentProvider {
    fun getEnvironment(): Environment

    interface Environment {
        val armadaApiUrl: String
    }
}
