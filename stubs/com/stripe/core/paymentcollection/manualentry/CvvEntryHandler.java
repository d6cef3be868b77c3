// Stand-in for the card-reader SDK's internal type CvvEntryHandler (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.paymentcollection.manualentry;

import com.stripe.core.paymentcollection.PaymentCollectionEventDelegate;

public class CvvEntryHandler {
    public CvvEntryHandler(PaymentCollectionEventDelegate eventDelegate) {
    }
}
