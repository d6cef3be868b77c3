/*
 * Produces KernelAuthResponseDelegate instances from a no-argument constructor and hands out one
 * shared factory object kept in a nested holder.
 */
package com.stripe.core.hardware.emv;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class KernelAuthResponseDelegate_Factory implements Factory<KernelAuthResponseDelegate> {
  @Override
  public KernelAuthResponseDelegate get() {
    // Each get() returns a new delegate.
    return newInstance();
  }

  public static KernelAuthResponseDelegate_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static KernelAuthResponseDelegate newInstance() {
    return new KernelAuthResponseDelegate();
  }

  /**
   * The JVM initialises this class, and its INSTANCE, only when create() first reads it.
   */
  private static final class InstanceHolder {
    private static final KernelAuthResponseDelegate_Factory INSTANCE = new KernelAuthResponseDelegate_Factory();
  }
}
