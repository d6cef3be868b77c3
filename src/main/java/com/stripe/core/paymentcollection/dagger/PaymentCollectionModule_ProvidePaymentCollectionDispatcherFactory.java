/*
 * Supplies the payment collection CoroutineDispatcher through a stateless factory that is shared
 * as a single instance. Both get() and the static providePaymentCollectionDispatcher ask the
 * module's INSTANCE for the dispatcher and reject a null result.
 */
package com.stripe.core.paymentcollection.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaymentCollectionModule_ProvidePaymentCollectionDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providePaymentCollectionDispatcher();
  }

  /**
   * Returns the one factory held by InstanceHolder, which is initialised only on first use; the
   * JVM makes that initialisation thread-safe.
   */
  public static PaymentCollectionModule_ProvidePaymentCollectionDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws NullPointerException if the module returns null, so callers never see a null
   * dispatcher.
   */
  public static CoroutineDispatcher providePaymentCollectionDispatcher() {
    return Preconditions.checkNotNullFromProvides(PaymentCollectionModule.INSTANCE.providePaymentCollectionDispatcher());
  }

  private static final class InstanceHolder {
    private static final PaymentCollectionModule_ProvidePaymentCollectionDispatcherFactory INSTANCE = new PaymentCollectionModule_ProvidePaymentCollectionDispatcherFactory();
  }
}
