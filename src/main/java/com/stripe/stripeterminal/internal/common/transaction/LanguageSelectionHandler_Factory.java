/*
 * Supplies new LanguageSelectionHandler objects to Dagger through the no-argument constructor;
 * since the factory holds nothing, create() returns one shared factory kept in a lazily loaded
 * holder.
 */
package com.stripe.stripeterminal.internal.common.transaction;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LanguageSelectionHandler_Factory implements Factory<LanguageSelectionHandler> {
  @Override
  public LanguageSelectionHandler get() {
    // Each call produces a distinct handler; only the factory is shared.
    return newInstance();
  }

  public static LanguageSelectionHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LanguageSelectionHandler newInstance() {
    return new LanguageSelectionHandler();
  }

  /**
   * The JVM initializes this holder once, on the first create() call, so INSTANCE is created
   * lazily and only once even under concurrent access.
   */
  private static final class InstanceHolder {
    private static final LanguageSelectionHandler_Factory INSTANCE = new LanguageSelectionHandler_Factory();
  }
}
