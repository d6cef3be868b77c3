/*
 * Supplies ChargeAttemptManager objects, which need no dependencies. create() hands back one
 * shared factory, while get() still builds a new manager on every call.
 */
package com.stripe.jvmcore.transaction;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChargeAttemptManager_Factory implements Factory<ChargeAttemptManager> {
  @Override
  public ChargeAttemptManager get() {
    return newInstance();
  }

  public static ChargeAttemptManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChargeAttemptManager newInstance() {
    return new ChargeAttemptManager();
  }

  /**
   * The JVM initialises this holder class once, on its first use by create(), so INSTANCE is built
   * lazily and only once.
   */
  private static final class InstanceHolder {
    private static final ChargeAttemptManager_Factory INSTANCE = new ChargeAttemptManager_Factory();
  }
}
