/*
 * Exposes the module's BluetoothAdapter through a stateless, shared factory. As the Nullable
 * annotations mark, the adapter may be null, and unlike the aidlrpcserver factories this one
 * applies no non-null check.
 */
package com.stripe.core.bbpos.hardware.dagger;

import android.bluetooth.BluetoothAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import org.jetbrains.annotations.Nullable;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class BbposDiscoveryModule_ProvideBluetoothAdapterFactory implements Factory<BluetoothAdapter> {
  @Override
  @Nullable
  public BluetoothAdapter get() {
    return provideBluetoothAdapter();
  }

  public static BbposDiscoveryModule_ProvideBluetoothAdapterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @Nullable
  public static BluetoothAdapter provideBluetoothAdapter() {
    // The result is returned as is, so a null adapter reaches the caller.
    return BbposDiscoveryModule.INSTANCE.provideBluetoothAdapter();
  }

  private static final class InstanceHolder {
    private static final BbposDiscoveryModule_ProvideBluetoothAdapterFactory INSTANCE = new BbposDiscoveryModule_ProvideBluetoothAdapterFactory();
  }
}
