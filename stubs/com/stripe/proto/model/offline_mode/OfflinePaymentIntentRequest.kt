// Stand-in for the card-reader SDK's internal type OfflinePaymentIntentRequest (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.model.offline_mode

class OfflinePaymentIntentRequest {
    enum class PaymentIntentRequestType { CREATE_PAYMENT_INTENT, PROCESS_PAYMENT_INTENT }
}
