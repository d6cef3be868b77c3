// Stand-in for the card-reader SDK's internal type Outcome (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.loggingmodels

enum class Outcome { Ok, GenericError }
