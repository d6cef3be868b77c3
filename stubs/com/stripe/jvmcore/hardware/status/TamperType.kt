// Stand-in for the card-reader SDK's internal type TamperType (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.hardware.status

sealed class TamperType {
    object ConfigIntegrityCheck : TamperType()
    object FirmwareIntegrityCheck : TamperType()
    object KeyIntegrityCheck : TamperType()
    object UnrecoverableTamper : TamperType()
    object Unknown : TamperType()
}
