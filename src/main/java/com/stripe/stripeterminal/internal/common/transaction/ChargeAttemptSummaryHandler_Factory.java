/*
 * Supplies new ChargeAttemptSummaryHandler objects to Dagger through the no-argument constructor;
 * the stateless factory is shared, with create() returning the one copy held in a nested holder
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
public final class ChargeAttemptSummaryHandler_Factory implements Factory<ChargeAttemptSummaryHandler> {
  @Override
  public ChargeAttemptSummaryHandler get() {
    // Builds a new handler on every call; nothing about the handler is cached.
    return newInstance();
  }

  public static ChargeAttemptSummaryHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChargeAttemptSummaryHandler newInstance() {
    return new ChargeAttemptSummaryHandler();
  }

  /**
   * Class initialization of this holder happens on the first create() call and only once, which
   * makes INSTANCE lazy and unique across threads.
   */
  private static final class InstanceHolder {
    private static final ChargeAttemptSummaryHandler_Factory INSTANCE = new ChargeAttemptSummaryHandler_Factory();
  }
}
