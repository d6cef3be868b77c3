/*
 * Supplies new AccountSelectionHandler objects to Dagger through the handler's no-argument
 * constructor; the factory has no state, so create() hands out one shared factory kept in a lazily
 * loaded holder class.
 */
package com.stripe.stripeterminal.internal.common.transaction;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AccountSelectionHandler_Factory implements Factory<AccountSelectionHandler> {
  @Override
  public AccountSelectionHandler get() {
    // Each call builds a separate handler, so sharing the factory does not mean sharing the
    // handler.
    return newInstance();
  }

  public static AccountSelectionHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccountSelectionHandler newInstance() {
    return new AccountSelectionHandler();
  }

  /**
   * The JVM initializes this nested class only when create() first reads INSTANCE, and class
   * initialization runs once, so the shared factory is built lazily and exactly once even with
   * concurrent callers.
   */
  private static final class InstanceHolder {
    private static final AccountSelectionHandler_Factory INSTANCE = new AccountSelectionHandler_Factory();
  }
}
