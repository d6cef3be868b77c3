// Stand-in for the card-reader SDK's internal type MagStripeReadResult (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.hardware.magstripe

open class MagStripeReadResult
