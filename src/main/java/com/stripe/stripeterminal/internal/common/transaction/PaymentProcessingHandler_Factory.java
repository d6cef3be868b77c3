/*
 * Supplies new PaymentProcessingHandler objects to Dagger through the no-argument constructor; the
 * stateless factory is shared, with create() returning the single copy held in a nested holder
 * class.
 */
package com.stripe.stripeterminal.internal.common.transaction;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaymentProcessingHandler_Factory implements Factory<PaymentProcessingHandler> {
  @Override
  public PaymentProcessingHandler get() {
    // A new handler is built per call, so sharing the factory does not share handlers.
    return newInstance();
  }

  public static PaymentProcessingHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PaymentProcessingHandler newInstance() {
    return new PaymentProcessingHandler();
  }

  /**
   * This holder is initialized once, when create() first reads it, which keeps INSTANCE lazy and
   * unique across threads without explicit locking.
   */
  private static final class InstanceHolder {
    private static final PaymentProcessingHandler_Factory INSTANCE = new PaymentProcessingHandler_Factory();
  }
}
