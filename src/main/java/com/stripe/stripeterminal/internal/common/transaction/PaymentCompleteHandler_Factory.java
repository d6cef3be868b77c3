/*
 * Supplies PaymentCompleteHandler objects to Dagger: each get() resolves a ReaderStatusListener
 * from the stored provider and passes it through newInstance to the handler constructor, so every
 * call yields a new handler.
 */
package com.stripe.stripeterminal.internal.common.transaction;

import com.stripe.core.hardware.status.ReaderStatusListener;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;
import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaymentCompleteHandler_Factory implements Factory<PaymentCompleteHandler> {
  /**
   * The listener is looked up per get() rather than stored, so handlers share a listener only if
   * the provider hands out the same one; the provider is not null-checked.
   */
  private final Provider<ReaderStatusListener> statusListenerProvider;

  public PaymentCompleteHandler_Factory(
      Provider<ReaderStatusListener> statusListenerProvider) {
    this.statusListenerProvider = statusListenerProvider;
  }

  @Override
  public PaymentCompleteHandler get() {
    // An exception from the provider propagates and no handler is created.
    return newInstance(statusListenerProvider.get());
  }

  public static PaymentCompleteHandler_Factory create(
      Provider<ReaderStatusListener> statusListenerProvider) {
    return new PaymentCompleteHandler_Factory(statusListenerProvider);
  }

  public static PaymentCompleteHandler newInstance(ReaderStatusListener statusListener) {
    // Builds the handler directly from a listener the caller already has.
    return new PaymentCompleteHandler(statusListener);
  }
}
