// Stand-in for the card-reader SDK's internal type BatchDispatcher (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.batchdispatcher

interface BatchDispatcher<T>
