/*
 * Builds BbposBluetoothDiscoveryFilter, which takes no dependencies, so one shared factory serves
 * all callers while each get() returns a new filter.
 */
package com.stripe.core.bbpos.hardware.discovery;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BbposBluetoothDiscoveryFilter_Factory implements Factory<BbposBluetoothDiscoveryFilter> {
  @Override
  public BbposBluetoothDiscoveryFilter get() {
    return newInstance();
  }

  public static BbposBluetoothDiscoveryFilter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BbposBluetoothDiscoveryFilter newInstance() {
    return new BbposBluetoothDiscoveryFilter();
  }

  /**
   * The JVM creates INSTANCE once, on first use of this holder, without explicit locking.
   */
  private static final class InstanceHolder {
    private static final BbposBluetoothDiscoveryFilter_Factory INSTANCE = new BbposBluetoothDiscoveryFilter_Factory();
  }
}
