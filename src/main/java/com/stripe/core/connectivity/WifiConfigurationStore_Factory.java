/*
 * Builds a WifiConfigurationStore for Dagger by taking a Context from the injected provider and
 * passing it to the store's constructor. Both get and the static newInstance use that one
 * construction path.
 */
package com.stripe.core.connectivity;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WifiConfigurationStore_Factory implements Factory<WifiConfigurationStore> {
  private final javax.inject.Provider<Context> contextProvider;

  public WifiConfigurationStore_Factory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WifiConfigurationStore get() {
    // Each call reads the provider again and constructs a new store, so two get calls yield two
    // distinct instances.
    return newInstance(contextProvider.get());
  }

  public static WifiConfigurationStore_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new WifiConfigurationStore_Factory(contextProvider);
  }

  public static WifiConfigurationStore newInstance(Context context) {
    return new WifiConfigurationStore(context);
  }
}
