// Stand-in for the card-reader SDK's internal type PaymentCollectionStateMachine (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.paymentcollection;

import com.stripe.core.paymentcollection.manualentry.ManualEntryStateMachine;
import com.stripe.core.paymentcollection.metrics.EventLoggers;
import kotlinx.coroutines.CoroutineDispatcher;

public class PaymentCollectionStateMachine {
    public PaymentCollectionStateMachine(PaymentCollectionEventDelegate paymentCollectionEventDelegate, EventLoggers eventLoggers, CoroutineDispatcher coroutineDispatcher, boolean motoTransactionsEnabled, ManualEntryStateMachine manualEntryStateMachine) {
    }
}
