package com.stripe.core.connectivity.dagger;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.stripe.core.connectivity.ConnectivityLogger;
import com.stripe.core.connectivity.WifiConfigurationStore;
import com.stripe.core.connectivity.WifiConnectionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import v5.a_2;

/**
 * The $connectivity_release suffix belongs to the module method's name and must match it exactly.
 * If either side is renamed, the call in providesWifiConnectionRepository$connectivity_release no
 * longer resolves.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConnectivityModule_ProvidesWifiConnectionRepository$connectivity_releaseFactory implements a_2<WifiConnectionRepository> {
  private final d7.a_2<Context> contextProvider;

  private final d7.a_2<WifiManager> wifiManagerProvider;

  private final d7.a_2<WifiConfigurationStore> wifiConfigurationStoreProvider;

  private final d7.a_2<CoroutineDispatcher> coroutineDispatcherProvider;

  private final d7.a_2<ConnectivityLogger> connectivityLoggerProvider;

  public ConnectivityModule_ProvidesWifiConnectionRepository$connectivity_releaseFactory(
      d7.a_2<Context> contextProvider, d7.a_2<WifiManager> wifiManagerProvider,
      d7.a_2<WifiConfigurationStore> wifiConfigurationStoreProvider,
      d7.a_2<CoroutineDispatcher> coroutineDispatcherProvider,
      d7.a_2<ConnectivityLogger> connectivityLoggerProvider) {
    this.contextProvider = contextProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.wifiConfigurationStoreProvider = wifiConfigurationStoreProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.connectivityLoggerProvider = connectivityLoggerProvider;
  }

  @Override
  public WifiConnectionRepository get() {
    // The five values are fetched in constructor order and passed positionally. Swapping two
    // parameters of the same type would compile but wire the wrong dependency.
    return providesWifiConnectionRepository$connectivity_release(contextProvider.get(), wifiManagerProvider.get(), wifiConfigurationStoreProvider.get(), coroutineDispatcherProvider.get(), connectivityLoggerProvider.get());
  }

  public static ConnectivityModule_ProvidesWifiConnectionRepository$connectivity_releaseFactory create(
      d7.a_2<Context> contextProvider, d7.a_2<WifiManager> wifiManagerProvider,
      d7.a_2<WifiConfigurationStore> wifiConfigurationStoreProvider,
      d7.a_2<CoroutineDispatcher> coroutineDispatcherProvider,
      d7.a_2<ConnectivityLogger> connectivityLoggerProvider) {
    return new ConnectivityModule_ProvidesWifiConnectionRepository$connectivity_releaseFactory(contextProvider, wifiManagerProvider, wifiConfigurationStoreProvider, coroutineDispatcherProvider, connectivityLoggerProvider);
  }

  public static WifiConnectionRepository providesWifiConnectionRepository$connectivity_release(
      Context context, WifiManager wifiManager, WifiConfigurationStore wifiConfigurationStore,
      CoroutineDispatcher coroutineDispatcher, ConnectivityLogger connectivityLogger) {
    // A null result from the module method becomes a NullPointerException here, so the repository
    // handed out is never null.
    return Preconditions.checkNotNullFromProvides(ConnectivityModule.INSTANCE.providesWifiConnectionRepository$connectivity_release(context, wifiManager, wifiConfigurationStore, coroutineDispatcher, connectivityLogger));
  }
}
