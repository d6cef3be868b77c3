/*
 * Produces CvvEntryHandler objects from a PaymentCollectionEventDelegate. get() resolves the
 * delegate through the stored provider and passes it to newInstance, the plain constructor call;
 * create() merely wraps the provider, deferring all construction to get().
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
public final class CvvEntryHandler_Factory implements Factory<CvvEntryHandler> {
  private final Provider<PaymentCollectionEventDelegate> eventDelegateProvider;

  public CvvEntryHandler_Factory(Provider<PaymentCollectionEventDelegate> eventDelegateProvider) {
    this.eventDelegateProvider = eventDelegateProvider;
  }

  /**
   * Builds a fresh handler per call, but the delegate's sharing follows the provider's scoping.
   */
  @Override
  public CvvEntryHandler get() {
    return newInstance(eventDelegateProvider.get());
  }

  public static CvvEntryHandler_Factory create(
      Provider<PaymentCollectionEventDelegate> eventDelegateProvider) {
    return new CvvEntryHandler_Factory(eventDelegateProvider);
  }

  public static CvvEntryHandler newInstance(PaymentCollectionEventDelegate eventDelegate) {
    return new CvvEntryHandler(eventDelegate);
  }
}
