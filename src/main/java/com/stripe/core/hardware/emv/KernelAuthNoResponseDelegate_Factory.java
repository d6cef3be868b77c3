/*
 * Creates KernelAuthNoResponseDelegate objects with its no-argument constructor, sharing one
 * factory instance through a lazily loaded holder class.
 */
package com.stripe.core.hardware.emv;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class KernelAuthNoResponseDelegate_Factory implements Factory<KernelAuthNoResponseDelegate> {
  @Override
  public KernelAuthNoResponseDelegate get() {
    // A new delegate per call; any reuse must come from scoping elsewhere.
    return newInstance();
  }

  public static KernelAuthNoResponseDelegate_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static KernelAuthNoResponseDelegate newInstance() {
    return new KernelAuthNoResponseDelegate();
  }

  private static final class InstanceHolder {
    /**
     * Initialised once, on first use of create(), through JVM class loading.
     */
    private static final KernelAuthNoResponseDelegate_Factory INSTANCE = new KernelAuthNoResponseDelegate_Factory();
  }
}
