// Stand-in for the card-reader SDK's internal type MagStripeReadSuccess (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.hardware.magstripe

class MagStripeReadSuccess : MagStripeReadResult()
