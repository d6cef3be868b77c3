// Stand-in for the card-reader SDK's internal type PaymentCollectionEventDelegate (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.paymentcollection;

public interface PaymentCollectionEventDelegate {
}
