// Stand-in for the card-reader SDK's internal type NoisyExceptionFilter (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.logging

interface NoisyExceptionFilter
