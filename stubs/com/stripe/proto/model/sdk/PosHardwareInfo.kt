// Stand-in for the card-reader SDK's internal type PosHardwareInfo (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.model.sdk

class PosHardwareInfo(val android_model: String = "")
