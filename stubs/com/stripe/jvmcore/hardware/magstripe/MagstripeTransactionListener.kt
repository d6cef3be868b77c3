// Stand-in for the card-reader SDK's internal type MagstripeTransactionListener (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.hardware.magstripe

interface MagstripeTransactionListener
