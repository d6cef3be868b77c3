// Stand-in for the card-reader SDK's internal type ConfigurationListener (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.hardware.emv

interface ConfigurationListener
