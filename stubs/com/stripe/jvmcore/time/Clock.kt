// Stand-in for the card-reader SDK's internal type Clock (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.time

interface Clock {
    fun currentTimeMillis(): Long
    fun elapsedTimeMillis(): Long
}
