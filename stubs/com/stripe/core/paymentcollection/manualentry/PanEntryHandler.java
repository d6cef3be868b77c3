// Stand-in for the card-reader SDK's internal type PanEntryHandler (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.paymentcollection.manualentry;

import com.stripe.core.paymentcollection.PaymentCollectionEventDelegate;

public class PanEntryHandler {
    public PanEntryHandler(PaymentCollectionEventDelegate eventDelegate) {
    }
}
