/*
 * Builds ConfigureReaderHandler objects from a PaymentCollectionEventDelegate obtained through a
 * Provider. get() pulls a delegate from the stored provider and passes it to newInstance, which
 * calls the constructor; create() only wraps the provider, so nothing is built until get() runs.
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
public final class ConfigureReaderHandler_Factory implements Factory<ConfigureReaderHandler> {
  private final Provider<PaymentCollectionEventDelegate> eventDelegateProvider;

  public ConfigureReaderHandler_Factory(
      Provider<PaymentCollectionEventDelegate> eventDelegateProvider) {
    this.eventDelegateProvider = eventDelegateProvider;
  }

  /**
   * Asks the provider again on every call, so whether handlers share one delegate depends on how
   * that provider is scoped.
   */
  @Override
  public ConfigureReaderHandler get() {
    return newInstance(eventDelegateProvider.get());
  }

  public static ConfigureReaderHandler_Factory create(
      Provider<PaymentCollectionEventDelegate> eventDelegateProvider) {
    return new ConfigureReaderHandler_Factory(eventDelegateProvider);
  }

  public static ConfigureReaderHandler newInstance(PaymentCollectionEventDelegate eventDelegate) {
    return new ConfigureReaderHandler(eventDelegate);
  }
}
