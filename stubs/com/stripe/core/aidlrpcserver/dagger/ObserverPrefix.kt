// Stand-in for the card-reader SDK's internal type ObserverPrefix (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.aidlrpcserver.dagger

@javax.inject.Qualifier
annotation class ObserverPrefix
