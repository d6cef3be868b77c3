package com.stripe.core.paymentcollection;

import com.stripe.core.paymentcollection.manualentry.ManualEntryStateMachine;
import com.stripe.core.paymentcollection.metrics.EventLoggers;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import v5.a_2;

/**
 * Every get() builds a new PaymentCollectionStateMachine from freshly resolved dependencies.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PaymentCollectionStateMachine_Factory implements a_2<PaymentCollectionStateMachine> {

    private final d7.a_2<CoroutineDispatcher> coroutineDispatcherProvider;
    private final d7.a_2<PaymentCollectionEventDelegate> eventDelegateProvider;
    private final d7.a_2<EventLoggers> eventLoggersProvider;
    private final d7.a_2<ManualEntryStateMachine> manualEntryStateMachineProvider;

    /**
     * The only Boolean dependency. It is unboxed when get() runs.
     */
    private final d7.a_2<Boolean> motoTransactionsEnabledProvider;

    /**
     * Parameter order is delegate, loggers, dispatcher, moto flag, then manual-entry state
     * machine. create uses the same order.
     */
    public PaymentCollectionStateMachine_Factory(d7.a_2<PaymentCollectionEventDelegate> eventDelegateProvider, d7.a_2<EventLoggers> eventLoggersProvider, d7.a_2<CoroutineDispatcher> coroutineDispatcherProvider, d7.a_2<Boolean> motoTransactionsEnabledProvider, d7.a_2<ManualEntryStateMachine> manualEntryStateMachineProvider) {
        this.eventDelegateProvider = eventDelegateProvider;
        this.eventLoggersProvider = eventLoggersProvider;
        this.coroutineDispatcherProvider = coroutineDispatcherProvider;
        this.motoTransactionsEnabledProvider = motoTransactionsEnabledProvider;
        this.manualEntryStateMachineProvider = manualEntryStateMachineProvider;
    }

    public static PaymentCollectionStateMachine_Factory create(d7.a_2<PaymentCollectionEventDelegate> eventDelegateProvider, d7.a_2<EventLoggers> eventLoggersProvider, d7.a_2<CoroutineDispatcher> coroutineDispatcherProvider, d7.a_2<Boolean> motoTransactionsEnabledProvider, d7.a_2<ManualEntryStateMachine> manualEntryStateMachineProvider) {
        return new PaymentCollectionStateMachine_Factory(eventDelegateProvider, eventLoggersProvider, coroutineDispatcherProvider, motoTransactionsEnabledProvider, manualEntryStateMachineProvider);
    }

    public static PaymentCollectionStateMachine newInstance(PaymentCollectionEventDelegate paymentCollectionEventDelegate, EventLoggers eventLoggers, CoroutineDispatcher coroutineDispatcher, boolean motoTransactionsEnabled, ManualEntryStateMachine manualEntryStateMachine) {
        return new PaymentCollectionStateMachine(paymentCollectionEventDelegate, eventLoggers, coroutineDispatcher, motoTransactionsEnabled, manualEntryStateMachine);
    }

    @Override
    public PaymentCollectionStateMachine get() {
        // booleanValue() unboxes the moto flag, so a null from its provider throws
        // NullPointerException here. Unlike the coordinator's flags, the value is fixed once the
        // state machine is built.
        return newInstance(this.eventDelegateProvider.get(), this.eventLoggersProvider.get(), this.coroutineDispatcherProvider.get(), this.motoTransactionsEnabledProvider.get().booleanValue(), this.manualEntryStateMachineProvider.get());
    }
}
