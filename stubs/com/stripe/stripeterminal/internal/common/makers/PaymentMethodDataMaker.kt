// Stand-in for the card-reader SDK's internal type PaymentMethodDataMaker (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.makers

import com.stripe.jvmcore.hardware.magstripe.MagStripeReadSuccess
import com.stripe.stripeterminal.internal.models.PaymentMethodData

object PaymentMethodDataMaker {
    fun newMsrData(magStripeReadSuccess: MagStripeReadSuccess, fallbackReason: Any?): PaymentMethodData = PaymentMethodData()

    fun newEmvData(tlvBlob: String): PaymentMethodData = PaymentMethodData()
}
