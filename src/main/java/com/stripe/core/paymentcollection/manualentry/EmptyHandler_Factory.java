/*
 * Creates EmptyHandler objects that depend on a PaymentCollectionEventDelegate. get() fetches the
 * delegate from the stored provider and forwards it to newInstance, which only calls the
 * constructor; create() keeps the provider without resolving it.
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
public final class EmptyHandler_Factory implements Factory<EmptyHandler> {
  private final Provider<PaymentCollectionEventDelegate> eventDelegateProvider;

  public EmptyHandler_Factory(Provider<PaymentCollectionEventDelegate> eventDelegateProvider) {
    this.eventDelegateProvider = eventDelegateProvider;
  }

  /**
   * A new handler comes back on every call, while the delegate is whatever the provider yields at
   * that moment.
   */
  @Override
  public EmptyHandler get() {
    return newInstance(eventDelegateProvider.get());
  }

  public static EmptyHandler_Factory create(
      Provider<PaymentCollectionEventDelegate> eventDelegateProvider) {
    return new EmptyHandler_Factory(eventDelegateProvider);
  }

  public static EmptyHandler newInstance(PaymentCollectionEventDelegate eventDelegate) {
    return new EmptyHandler(eventDelegate);
  }
}
