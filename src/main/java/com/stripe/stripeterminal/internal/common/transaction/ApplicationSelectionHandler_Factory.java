/*
 * Supplies new ApplicationSelectionHandler objects to Dagger with the no-argument constructor;
 * because the factory keeps no state, create() returns a single shared factory from a holder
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
public final class ApplicationSelectionHandler_Factory implements Factory<ApplicationSelectionHandler> {
  @Override
  public ApplicationSelectionHandler get() {
    // A fresh handler is returned per call; only the factory is shared.
    return newInstance();
  }

  public static ApplicationSelectionHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApplicationSelectionHandler newInstance() {
    return new ApplicationSelectionHandler();
  }

  /**
   * Loading this class is deferred until create() first touches it, and the JVM runs its static
   * initializer once, so exactly one factory exists without explicit locking.
   */
  private static final class InstanceHolder {
    private static final ApplicationSelectionHandler_Factory INSTANCE = new ApplicationSelectionHandler_Factory();
  }
}
