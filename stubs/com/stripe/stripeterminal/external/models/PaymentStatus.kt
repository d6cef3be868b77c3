// Stand-in for the card-reader SDK's public API type PaymentStatus (the SDK is not served): the simulated reader's payment state.
package com.stripe.stripeterminal.external.models

enum class PaymentStatus { NOT_READY, READY, WAITING_FOR_INPUT, PROCESSING }
