/*
 * Adapts the assisted context factory to
 * PaymentCollectionCoordinator.PaymentCollectionContext.Factory, the interface the coordinator is
 * injected with. create in the interface forwards its three per-call arguments to the delegate's
 * get, which adds the injected state machine. The static create wraps one adapter in a Provider so
 * that Dagger can inject it.
 */
package com.stripe.core.paymentcollection;

import com.stripe.core.hardware.paymentcollection.TransactionType;
import com.stripe.jvmcore.currency.Amount;

import javax.inject.Provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

@DaggerGenerated
public final class PaymentCollectionCoordinator_PaymentCollectionContext_Factory_Impl implements PaymentCollectionCoordinator.PaymentCollectionContext.Factory {
    /**
     * Holds the factory that owns the state-machine provider. This adapter keeps no other state.
     */
    private final PaymentCollectionCoordinator_PaymentCollectionContext_Factory delegateFactory;

    /**
     * Package-private, so code outside this package obtains the adapter through the static create
     * method.
     */
    PaymentCollectionCoordinator_PaymentCollectionContext_Factory_Impl(PaymentCollectionCoordinator_PaymentCollectionContext_Factory paymentCollectionCoordinator_PaymentCollectionContext_Factory) {
        this.delegateFactory = paymentCollectionCoordinator_PaymentCollectionContext_Factory;
    }

    /**
     * InstanceFactory returns the same adapter object on every get, so all coordinators built from
     * this provider share one context factory.
     */
    public static Provider<PaymentCollectionCoordinator.PaymentCollectionContext.Factory> create(PaymentCollectionCoordinator_PaymentCollectionContext_Factory paymentCollectionCoordinator_PaymentCollectionContext_Factory) {
        return InstanceFactory.create(new PaymentCollectionCoordinator_PaymentCollectionContext_Factory_Impl(paymentCollectionCoordinator_PaymentCollectionContext_Factory));
    }

    /**
     * Forwards the listener, amount and transaction type unchanged and in the same order. Any
     * validation is left to the context constructor.
     */
    @Override
    public PaymentCollectionCoordinator.PaymentCollectionContext create(PaymentCollectionListener paymentCollectionListener, Amount amount, TransactionType transactionType) {
        return this.delegateFactory.get(paymentCollectionListener, amount, transactionType);
    }
}
