// Stand-in for the card-reader SDK's internal type PaymentProcessingHandler (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.transaction;

public class PaymentProcessingHandler {
    public PaymentProcessingHandler() {
    }
}
