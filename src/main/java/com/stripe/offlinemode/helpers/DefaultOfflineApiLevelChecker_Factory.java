/*
 * Provides DefaultOfflineApiLevelChecker objects to Dagger through a stateless factory that takes
 * no arguments: create() returns one lazily built shared factory from InstanceHolder, and get() or
 * newInstance() build a new checker on each call.
 */
package com.stripe.offlinemode.helpers;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultOfflineApiLevelChecker_Factory implements Factory<DefaultOfflineApiLevelChecker> {
  @Override
  public DefaultOfflineApiLevelChecker get() {
    return newInstance();
  }

  public static DefaultOfflineApiLevelChecker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultOfflineApiLevelChecker newInstance() {
    return new DefaultOfflineApiLevelChecker();
  }

  private static final class InstanceHolder {
    private static final DefaultOfflineApiLevelChecker_Factory INSTANCE = new DefaultOfflineApiLevelChecker_Factory();
  }
}
