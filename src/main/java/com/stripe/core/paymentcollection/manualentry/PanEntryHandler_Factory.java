/*
 * Produces PanEntryHandler objects from a PaymentCollectionEventDelegate. get() resolves the
 * delegate from the stored provider and forwards it to newInstance, which calls the constructor;
 * create() only wraps the provider, so nothing is built before get().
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
public final class PanEntryHandler_Factory implements Factory<PanEntryHandler> {
  private final Provider<PaymentCollectionEventDelegate> eventDelegateProvider;

  public PanEntryHandler_Factory(Provider<PaymentCollectionEventDelegate> eventDelegateProvider) {
    this.eventDelegateProvider = eventDelegateProvider;
  }

  /**
   * Returns a new handler each time; whether the delegate is shared depends on the provider's
   * scoping.
   */
  @Override
  public PanEntryHandler get() {
    return newInstance(eventDelegateProvider.get());
  }

  public static PanEntryHandler_Factory create(
      Provider<PaymentCollectionEventDelegate> eventDelegateProvider) {
    return new PanEntryHandler_Factory(eventDelegateProvider);
  }

  public static PanEntryHandler newInstance(PaymentCollectionEventDelegate eventDelegate) {
    return new PanEntryHandler(eventDelegate);
  }
}
