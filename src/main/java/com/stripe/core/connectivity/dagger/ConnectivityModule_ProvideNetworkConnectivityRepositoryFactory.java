/*
 * Produces an ArmadaNetworkConnectivityRepository for Dagger by combining a ConnectivityRepository
 * and an OkHttpClient from their providers and passing both to ConnectivityModule's
 * provideNetworkConnectivityRepository. get resolves the providers, then the static helper makes
 * the module call and rejects a null result.
 */
package com.stripe.core.connectivity.dagger;

import com.stripe.core.connectivity.ArmadaNetworkConnectivityRepository;
import com.stripe.core.connectivity.ConnectivityRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConnectivityModule_ProvideNetworkConnectivityRepositoryFactory implements Factory<ArmadaNetworkConnectivityRepository> {
  private final javax.inject.Provider<ConnectivityRepository> connectivityRepositoryProvider;

  /**
   * The client is passed straight to the module, and this factory issues no requests itself.
   */
  private final javax.inject.Provider<OkHttpClient> okHttpClientProvider;

  public ConnectivityModule_ProvideNetworkConnectivityRepositoryFactory(
      javax.inject.Provider<ConnectivityRepository> connectivityRepositoryProvider,
      javax.inject.Provider<OkHttpClient> okHttpClientProvider) {
    this.connectivityRepositoryProvider = connectivityRepositoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ArmadaNetworkConnectivityRepository get() {
    // Both providers are resolved anew on every call, the connectivity repository before the HTTP
    // client, and this class caches nothing.
    return provideNetworkConnectivityRepository(connectivityRepositoryProvider.get(), okHttpClientProvider.get());
  }

  public static ConnectivityModule_ProvideNetworkConnectivityRepositoryFactory create(
      javax.inject.Provider<ConnectivityRepository> connectivityRepositoryProvider,
      javax.inject.Provider<OkHttpClient> okHttpClientProvider) {
    return new ConnectivityModule_ProvideNetworkConnectivityRepositoryFactory(connectivityRepositoryProvider, okHttpClientProvider);
  }

  public static ArmadaNetworkConnectivityRepository provideNetworkConnectivityRepository(
      ConnectivityRepository connectivityRepository, OkHttpClient okHttpClient) {
    // The module's result passes through checkNotNullFromProvides, which throws a
    // NullPointerException on null instead of letting it be injected.
    return Preconditions.checkNotNullFromProvides(ConnectivityModule.INSTANCE.provideNetworkConnectivityRepository(connectivityRepository, okHttpClient));
  }
}
