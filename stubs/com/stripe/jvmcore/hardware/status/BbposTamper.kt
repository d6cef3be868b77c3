// Stand-in for the card-reader SDK's internal type BbposTamper (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.hardware.status

class BbposTamper(val mode: String?, val status: String?, val time: String?, val tamperType: TamperType)
