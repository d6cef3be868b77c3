/*
 * Yields a ConnectivityLogger for Dagger by resolving four dependencies from their providers and
 * passing them to ConnectivityModule's provideConnectivityLogger. create wraps the providers in a
 * factory instance and get resolves them. The static provideConnectivityLogger makes the module
 * call and the null check, so callers that already hold the dependencies can skip the providers.
 */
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

import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConnectivityModule_ProvideConnectivityLoggerFactory implements Factory<ConnectivityLogger> {
  private final javax.inject.Provider<ConnectivityRepository> connectivityRepositoryProvider;

  private final javax.inject.Provider<WifiConfigurationStore> wifiConnectConfigurationStoreProvider;

  private final javax.inject.Provider<TraceLogger> traceLoggerProvider;

  /**
   * The dispatcher is handed through to the module unchanged, and this factory never runs code on
   * it.
   */
  private final javax.inject.Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public ConnectivityModule_ProvideConnectivityLoggerFactory(
      javax.inject.Provider<ConnectivityRepository> connectivityRepositoryProvider,
      javax.inject.Provider<WifiConfigurationStore> wifiConnectConfigurationStoreProvider,
      javax.inject.Provider<TraceLogger> traceLoggerProvider,
      javax.inject.Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.connectivityRepositoryProvider = connectivityRepositoryProvider;
    this.wifiConnectConfigurationStoreProvider = wifiConnectConfigurationStoreProvider;
    this.traceLoggerProvider = traceLoggerProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public ConnectivityLogger get() {
    // Providers are read left to right, repository first and dispatcher last, on every call.
    // Nothing is cached, so each get asks every provider again and calls the module afresh.
    return provideConnectivityLogger(connectivityRepositoryProvider.get(), wifiConnectConfigurationStoreProvider.get(), traceLoggerProvider.get(), coroutineDispatcherProvider.get());
  }

  public static ConnectivityModule_ProvideConnectivityLoggerFactory create(
      javax.inject.Provider<ConnectivityRepository> connectivityRepositoryProvider,
      javax.inject.Provider<WifiConfigurationStore> wifiConnectConfigurationStoreProvider,
      javax.inject.Provider<TraceLogger> traceLoggerProvider,
      javax.inject.Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new ConnectivityModule_ProvideConnectivityLoggerFactory(connectivityRepositoryProvider, wifiConnectConfigurationStoreProvider, traceLoggerProvider, coroutineDispatcherProvider);
  }

  public static ConnectivityLogger provideConnectivityLogger(
      ConnectivityRepository connectivityRepository, WifiConfigurationStore wifiConnectConfigurationStore,
      TraceLogger traceLogger, CoroutineDispatcher coroutineDispatcher) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null logger never reaches the object graph. Otherwise it returns the same reference
    // unchanged.
    return Preconditions.checkNotNullFromProvides(ConnectivityModule.INSTANCE.provideConnectivityLogger(connectivityRepository, wifiConnectConfigurationStore, traceLogger, coroutineDispatcher));
  }
}
