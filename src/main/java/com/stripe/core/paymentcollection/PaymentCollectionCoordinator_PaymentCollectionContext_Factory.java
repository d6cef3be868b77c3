/*
 * Implements the runtime half of an assisted factory for
 * PaymentCollectionCoordinator.PaymentCollectionContext. The listener, amount and transaction type
 * come from the caller, and the state machine comes from an injected provider. Because get takes
 * arguments, this class does not implement Dagger's Factory interface. It is reached through
 * PaymentCollectionCoordinator_PaymentCollectionContext_Factory_Impl, which adapts it to the
 * coordinator's Factory interface.
 */
package com.stripe.core.paymentcollection;

import com.stripe.core.hardware.paymentcollection.TransactionType;
import com.stripe.jvmcore.currency.Amount;

import javax.inject.Provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PaymentCollectionCoordinator_PaymentCollectionContext_Factory {
    /**
     * The only injected dependency. Everything else for a context is supplied per call.
     */
    private final Provider<PaymentCollectionStateMachine> paymentCollectionStateMachineProvider;

    public PaymentCollectionCoordinator_PaymentCollectionContext_Factory(Provider<PaymentCollectionStateMachine> paymentCollectionStateMachineProvider) {
        this.paymentCollectionStateMachineProvider = paymentCollectionStateMachineProvider;
    }

    public static PaymentCollectionCoordinator_PaymentCollectionContext_Factory create(Provider<PaymentCollectionStateMachine> paymentCollectionStateMachineProvider) {
        return new PaymentCollectionCoordinator_PaymentCollectionContext_Factory(paymentCollectionStateMachineProvider);
    }

    /**
     * The context constructor expects the caller-supplied arguments first and the injected state
     * machine last, in this order.
     */
    public static PaymentCollectionCoordinator.PaymentCollectionContext newInstance(PaymentCollectionListener paymentCollectionListener, Amount amount, TransactionType transactionType, PaymentCollectionStateMachine paymentCollectionStateMachine) {
        return new PaymentCollectionCoordinator.PaymentCollectionContext(paymentCollectionListener, amount, transactionType, paymentCollectionStateMachine);
    }

    /**
     * Each call resolves the state-machine provider again, so each context gets whatever instance
     * the provider returns at that moment. If that binding is unscoped, that means a separate
     * state machine per context.
     */
    public PaymentCollectionCoordinator.PaymentCollectionContext get(PaymentCollectionListener paymentCollectionListener, Amount amount, TransactionType transactionType) {
        return newInstance(paymentCollectionListener, amount, transactionType, this.paymentCollectionStateMachineProvider.get());
    }
}
