/*
 * Creates ZipCodeHandler objects that need a PaymentCollectionEventDelegate. get() takes the
 * delegate from the stored provider and passes it to newInstance, a plain constructor call;
 * create() keeps the provider without resolving it.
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
public final class ZipCodeHandler_Factory implements Factory<ZipCodeHandler> {
  private final Provider<PaymentCollectionEventDelegate> eventDelegateProvider;

  public ZipCodeHandler_Factory(Provider<PaymentCollectionEventDelegate> eventDelegateProvider) {
    this.eventDelegateProvider = eventDelegateProvider;
  }

  /**
   * A fresh handler comes back per call, with the delegate supplied anew by the provider each
   * time.
   */
  @Override
  public ZipCodeHandler get() {
    return newInstance(eventDelegateProvider.get());
  }

  public static ZipCodeHandler_Factory create(
      Provider<PaymentCollectionEventDelegate> eventDelegateProvider) {
    return new ZipCodeHandler_Factory(eventDelegateProvider);
  }

  public static ZipCodeHandler newInstance(PaymentCollectionEventDelegate eventDelegate) {
    return new ZipCodeHandler(eventDelegate);
  }
}
