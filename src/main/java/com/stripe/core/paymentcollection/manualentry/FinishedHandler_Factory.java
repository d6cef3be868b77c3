/*
 * Creates FinishedHandler objects from a PaymentCollectionEventDelegate. get() asks the stored
 * provider for the delegate and hands it to newInstance, a direct constructor call; create() wraps
 * the provider and resolves nothing itself.
 */
package com.stripe.core.paymentcollection.manualentry;

import com.stripe.core.paymentcollection.PaymentCollectionEventDelegate;

import javax.inject.Provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FinishedHandler_Factory implements Factory<FinishedHandler> {
  private final Provider<PaymentCollectionEventDelegate> eventDelegateProvider;

  public FinishedHandler_Factory(Provider<PaymentCollectionEventDelegate> eventDelegateProvider) {
    this.eventDelegateProvider = eventDelegateProvider;
  }

  /**
   * Every call constructs another handler; the delegate's sharing is decided by the provider.
   */
  @Override
  public FinishedHandler get() {
    return newInstance(eventDelegateProvider.get());
  }

  public static FinishedHandler_Factory create(
      Provider<PaymentCollectionEventDelegate> eventDelegateProvider) {
    return new FinishedHandler_Factory(eventDelegateProvider);
  }

  public static FinishedHandler newInstance(PaymentCollectionEventDelegate eventDelegate) {
    return new FinishedHandler(eventDelegate);
  }
}
