/*
 * Builds ExpiryDateEntryHandler objects around a PaymentCollectionEventDelegate. get() resolves
 * the delegate from the stored provider and passes it to newInstance, which calls the constructor;
 * create() and the constructor only store the provider, so the delegate is requested lazily.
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
public final class ExpiryDateEntryHandler_Factory implements Factory<ExpiryDateEntryHandler> {
  private final Provider<PaymentCollectionEventDelegate> eventDelegateProvider;

  public ExpiryDateEntryHandler_Factory(
      Provider<PaymentCollectionEventDelegate> eventDelegateProvider) {
    this.eventDelegateProvider = eventDelegateProvider;
  }

  /**
   * Yields a new handler on each call; the provider's own scoping decides whether the delegate is
   * shared.
   */
  @Override
  public ExpiryDateEntryHandler get() {
    return newInstance(eventDelegateProvider.get());
  }

  public static ExpiryDateEntryHandler_Factory create(
      Provider<PaymentCollectionEventDelegate> eventDelegateProvider) {
    return new ExpiryDateEntryHandler_Factory(eventDelegateProvider);
  }

  public static ExpiryDateEntryHandler newInstance(PaymentCollectionEventDelegate eventDelegate) {
    return new ExpiryDateEntryHandler(eventDelegate);
  }
}
