// Stand-in for the card-reader SDK's internal type ActiveReaderConfigRepository (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.device

interface ActiveReaderConfigRepository
