package com.stripe.core.connectivity.dagger;

import com.stripe.core.connectivity.ConnectivityLogger;
import com.stripe.core.connectivity.ConnectivityRepository;
import com.stripe.core.connectivity.WifiConfigurationStore;
import com.stripe.jvmcore.loggingmodels.TraceLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import v5.a_2;

/**
 * Supplies ConnectivityLogger from the single ConnectivityModule.INSTANCE, so no module object is
 * stored. All four dependencies are held unresolved until get() runs.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConnectivityModule_ProvideConnectivityLoggerFactory implements a_2<ConnectivityLogger> {
  private final d7.a_2<ConnectivityRepository> connectivityRepositoryProvider;

  private final d7.a_2<WifiConfigurationStore> wifiConnectConfigurationStoreProvider;

  private final d7.a_2<TraceLogger> traceLoggerProvider;

  private final d7.a_2<CoroutineDispatcher> coroutineDispatcherProvider;

  public ConnectivityModule_ProvideConnectivityLoggerFactory(
      d7.a_2<ConnectivityRepository> connectivityRepositoryProvider,
      d7.a_2<WifiConfigurationStore> wifiConnectConfigurationStoreProvider,
      d7.a_2<TraceLogger> traceLoggerProvider,
      d7.a_2<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.connectivityRepositoryProvider = connectivityRepositoryProvider;
    this.wifiConnectConfigurationStoreProvider = wifiConnectConfigurationStoreProvider;
    this.traceLoggerProvider = traceLoggerProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public ConnectivityLogger get() {
    // Argument order must match provideConnectivityLogger: repository, Wi-Fi store, trace logger,
    // dispatcher. Dependencies are fetched again on every call; nothing is cached in this factory.
    return provideConnectivityLogger(connectivityRepositoryProvider.get(), wifiConnectConfigurationStoreProvider.get(), traceLoggerProvider.get(), coroutineDispatcherProvider.get());
  }

  public static ConnectivityModule_ProvideConnectivityLoggerFactory create(
      d7.a_2<ConnectivityRepository> connectivityRepositoryProvider,
      d7.a_2<WifiConfigurationStore> wifiConnectConfigurationStoreProvider,
      d7.a_2<TraceLogger> traceLoggerProvider,
      d7.a_2<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new ConnectivityModule_ProvideConnectivityLoggerFactory(connectivityRepositoryProvider, wifiConnectConfigurationStoreProvider, traceLoggerProvider, coroutineDispatcherProvider);
  }

  public static ConnectivityLogger provideConnectivityLogger(
      ConnectivityRepository connectivityRepository, WifiConfigurationStore wifiConnectConfigurationStore,
      TraceLogger traceLogger, CoroutineDispatcher coroutineDispatcher) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null logger.
    return Preconditions.checkNotNullFromProvides(ConnectivityModule.INSTANCE.provideConnectivityLogger(connectivityRepository, wifiConnectConfigurationStore, traceLogger, coroutineDispatcher));
  }
}
