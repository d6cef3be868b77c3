// Stand-in for the card-reader SDK's internal type DebugLogsShouldBeSentToSplunk (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.featureflag.dagger

@javax.inject.Qualifier
annotation class DebugLogsShouldBeSentToSplunk
