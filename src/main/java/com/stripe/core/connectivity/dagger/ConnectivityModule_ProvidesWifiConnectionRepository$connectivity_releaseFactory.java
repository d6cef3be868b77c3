/*
 * Assembles a WifiConnectionRepository for Dagger from five dependencies: a Context, the system
 * WifiManager, a WifiConfigurationStore, a coroutine dispatcher and a ConnectivityLogger. get
 * resolves each provider and forwards the values to the static
 * providesWifiConnectionRepository$connectivity_release. That method calls the same-named method
 * on ConnectivityModule.INSTANCE and null-checks the result. The logger it takes is the type that
 * ConnectivityModule_ProvideConnectivityLoggerFactory builds, and that factory also consumes a
 * WifiConfigurationStore.
 */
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

import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConnectivityModule_ProvidesWifiConnectionRepository$connectivity_releaseFactory implements Factory<WifiConnectionRepository> {
  private final javax.inject.Provider<Context> contextProvider;

  /**
   * The WifiManager comes from its own provider rather than being looked up from the Context here.
   */
  private final javax.inject.Provider<WifiManager> wifiManagerProvider;

  private final javax.inject.Provider<WifiConfigurationStore> wifiConfigurationStoreProvider;

  private final javax.inject.Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  /**
   * If this is bound to ConnectivityModule_ProvideConnectivityLoggerFactory, calling this provider
   * also resolves that factory's own four dependencies.
   */
  private final javax.inject.Provider<ConnectivityLogger> connectivityLoggerProvider;

  public ConnectivityModule_ProvidesWifiConnectionRepository$connectivity_releaseFactory(
      javax.inject.Provider<Context> contextProvider, javax.inject.Provider<WifiManager> wifiManagerProvider,
      javax.inject.Provider<WifiConfigurationStore> wifiConfigurationStoreProvider,
      javax.inject.Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      javax.inject.Provider<ConnectivityLogger> connectivityLoggerProvider) {
    this.contextProvider = contextProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.wifiConfigurationStoreProvider = wifiConfigurationStoreProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.connectivityLoggerProvider = connectivityLoggerProvider;
  }

  @Override
  public WifiConnectionRepository get() {
    // Providers are read in parameter order, Context first and logger last. All five are resolved
    // on every call, since this class keeps no instance.
    return providesWifiConnectionRepository$connectivity_release(contextProvider.get(), wifiManagerProvider.get(), wifiConfigurationStoreProvider.get(), coroutineDispatcherProvider.get(), connectivityLoggerProvider.get());
  }

  public static ConnectivityModule_ProvidesWifiConnectionRepository$connectivity_releaseFactory create(
      javax.inject.Provider<Context> contextProvider, javax.inject.Provider<WifiManager> wifiManagerProvider,
      javax.inject.Provider<WifiConfigurationStore> wifiConfigurationStoreProvider,
      javax.inject.Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      javax.inject.Provider<ConnectivityLogger> connectivityLoggerProvider) {
    return new ConnectivityModule_ProvidesWifiConnectionRepository$connectivity_releaseFactory(contextProvider, wifiManagerProvider, wifiConfigurationStoreProvider, coroutineDispatcherProvider, connectivityLoggerProvider);
  }

  public static WifiConnectionRepository providesWifiConnectionRepository$connectivity_release(
      Context context, WifiManager wifiManager, WifiConfigurationStore wifiConfigurationStore,
      CoroutineDispatcher coroutineDispatcher, ConnectivityLogger connectivityLogger) {
    // checkNotNullFromProvides turns a null return from the module into a NullPointerException, so
    // the repository handed to injection sites is never null.
    return Preconditions.checkNotNullFromProvides(ConnectivityModule.INSTANCE.providesWifiConnectionRepository$connectivity_release(context, wifiManager, wifiConfigurationStore, coroutineDispatcher, connectivityLogger));
  }
}
