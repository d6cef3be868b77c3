/*
 * Creates ConfirmDetailsHandler objects, each taking a PaymentCollectionEventDelegate. get()
 * resolves the delegate from the stored provider and hands it to newInstance, which calls the
 * constructor; create() and the constructor only keep the provider, so no delegate is requested
 * until get().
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
public final class ConfirmDetailsHandler_Factory implements Factory<ConfirmDetailsHandler> {
  private final Provider<PaymentCollectionEventDelegate> eventDelegateProvider;

  public ConfirmDetailsHandler_Factory(
      Provider<PaymentCollectionEventDelegate> eventDelegateProvider) {
    this.eventDelegateProvider = eventDelegateProvider;
  }

  /**
   * Each call returns a new handler; the delegate is shared only if the provider itself returns
   * the same object.
   */
  @Override
  public ConfirmDetailsHandler get() {
    return newInstance(eventDelegateProvider.get());
  }

  public static ConfirmDetailsHandler_Factory create(
      Provider<PaymentCollectionEventDelegate> eventDelegateProvider) {
    return new ConfirmDetailsHandler_Factory(eventDelegateProvider);
  }

  public static ConfirmDetailsHandler newInstance(PaymentCollectionEventDelegate eventDelegate) {
    return new ConfirmDetailsHandler(eventDelegate);
  }
}
