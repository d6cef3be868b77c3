/*
 * Builds PaymentCollectionStateMachine instances for Dagger from providers for an event delegate,
 * event loggers, a coroutine dispatcher, a MOTO-transactions Boolean and a manual-entry state
 * machine. get resolves all five and unboxes the Boolean, so each state machine receives a fixed
 * flag value at construction. The coordinator factory, by contrast, passes its flags on as
 * providers. The state-machine provider consumed by the context factory is ultimately fed by a
 * factory like this one.
 */
package com.stripe.core.paymentcollection;

import com.stripe.core.paymentcollection.manualentry.ManualEntryStateMachine;
import com.stripe.core.paymentcollection.metrics.EventLoggers;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PaymentCollectionStateMachine_Factory implements Factory<PaymentCollectionStateMachine> {

    private final javax.inject.Provider<CoroutineDispatcher> coroutineDispatcherProvider;
    private final javax.inject.Provider<PaymentCollectionEventDelegate> eventDelegateProvider;
    private final javax.inject.Provider<EventLoggers> eventLoggersProvider;
    private final javax.inject.Provider<ManualEntryStateMachine> manualEntryStateMachineProvider;

    /**
     * Unlike the other providers, this one is unboxed in get. A null Boolean from the binding
     * would throw NullPointerException there.
     */
    private final javax.inject.Provider<Boolean> motoTransactionsEnabledProvider;

    /**
     * The constructor order is delegate, loggers, dispatcher, MOTO flag, manual-entry machine.
     * This differs from the field order but matches create, newInstance and the state-machine
     * constructor.
     */
    public PaymentCollectionStateMachine_Factory(javax.inject.Provider<PaymentCollectionEventDelegate> eventDelegateProvider, javax.inject.Provider<EventLoggers> eventLoggersProvider, javax.inject.Provider<CoroutineDispatcher> coroutineDispatcherProvider, javax.inject.Provider<Boolean> motoTransactionsEnabledProvider, javax.inject.Provider<ManualEntryStateMachine> manualEntryStateMachineProvider) {
        this.eventDelegateProvider = eventDelegateProvider;
        this.eventLoggersProvider = eventLoggersProvider;
        this.coroutineDispatcherProvider = coroutineDispatcherProvider;
        this.motoTransactionsEnabledProvider = motoTransactionsEnabledProvider;
        this.manualEntryStateMachineProvider = manualEntryStateMachineProvider;
    }

    public static PaymentCollectionStateMachine_Factory create(javax.inject.Provider<PaymentCollectionEventDelegate> eventDelegateProvider, javax.inject.Provider<EventLoggers> eventLoggersProvider, javax.inject.Provider<CoroutineDispatcher> coroutineDispatcherProvider, javax.inject.Provider<Boolean> motoTransactionsEnabledProvider, javax.inject.Provider<ManualEntryStateMachine> manualEntryStateMachineProvider) {
        return new PaymentCollectionStateMachine_Factory(eventDelegateProvider, eventLoggersProvider, coroutineDispatcherProvider, motoTransactionsEnabledProvider, manualEntryStateMachineProvider);
    }

    /**
     * Takes a primitive boolean, so direct callers pass a plain value and the state machine cannot
     * observe later changes to the flag.
     */
    public static PaymentCollectionStateMachine newInstance(PaymentCollectionEventDelegate paymentCollectionEventDelegate, EventLoggers eventLoggers, CoroutineDispatcher coroutineDispatcher, boolean motoTransactionsEnabled, ManualEntryStateMachine manualEntryStateMachine) {
        return new PaymentCollectionStateMachine(paymentCollectionEventDelegate, eventLoggers, coroutineDispatcher, motoTransactionsEnabled, manualEntryStateMachine);
    }

    /**
     * For example, if the MOTO provider returns Boolean.TRUE, true is passed. A later change to
     * the provider's value affects only state machines built after the change, because each get
     * reads the flag once.
     */
    @Override
    public PaymentCollectionStateMachine get() {
        return newInstance(this.eventDelegateProvider.get(), this.eventLoggersProvider.get(), this.coroutineDispatcherProvider.get(), this.motoTransactionsEnabledProvider.get().booleanValue(), this.manualEntryStateMachineProvider.get());
    }
}
