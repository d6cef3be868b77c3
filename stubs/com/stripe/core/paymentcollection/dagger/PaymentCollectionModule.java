// Stand-in for the card-reader SDK's internal type PaymentCollectionModule (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.paymentcollection.dagger;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PaymentCollectionModule {
    public static final PaymentCollectionModule INSTANCE = new PaymentCollectionModule();

    public CoroutineDispatcher providePaymentCollectionDispatcher() {
        return null;
    }
}
