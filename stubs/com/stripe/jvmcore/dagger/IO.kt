// Stand-in for the card-reader SDK's internal type IO (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.dagger

@javax.inject.Qualifier
annotation class IO
