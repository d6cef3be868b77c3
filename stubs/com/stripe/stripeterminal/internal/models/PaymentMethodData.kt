// Stand-in for the card-reader SDK's internal type PaymentMethodData (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.models

import com.stripe.proto.model.sdk.PaymentMethod

class PaymentMethodData(val ipPaymentMethod: PaymentMethod? = null)
