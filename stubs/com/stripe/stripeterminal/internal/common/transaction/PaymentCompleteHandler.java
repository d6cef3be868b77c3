// Stand-in for the card-reader SDK's internal type PaymentCompleteHandler (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.transaction;

import com.stripe.core.hardware.status.ReaderStatusListener;

public class PaymentCompleteHandler {
    public PaymentCompleteHandler(ReaderStatusListener statusListener) {
    }
}
