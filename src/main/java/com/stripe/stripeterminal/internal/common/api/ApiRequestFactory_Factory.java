/*
 * Builds ApiRequestFactory objects for Dagger: the constructor or create() stores five providers,
 * and each get() call pulls one value from every provider and hands them to newInstance, which
 * calls the ApiRequestFactory constructor. Nothing is cached here, so every get() yields a new
 * ApiRequestFactory. Whether the five dependencies are shared between those objects depends only
 * on the providers passed in.
 */
package com.stripe.stripeterminal.internal.common.api;

import com.stripe.core.transaction.SettingsRepository;
import com.stripe.core.transaction.TransactionRepository;
import com.stripe.jvmcore.terminal.api.PosInfoFactory;
import com.stripe.stripeterminal.internal.common.LocationHandler;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;
import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApiRequestFactory_Factory implements Factory<ApiRequestFactory> {
  /**
   * The fields hold providers rather than resolved values, so each dependency is looked up again
   * on every get(); none is checked for null, so a null provider fails with a NullPointerException
   * only when get() runs.
   */
  private final Provider<PosInfoFactory> posInfoFactoryProvider;

  private final Provider<LocationHandler> locationHandlerProvider;

  private final Provider<TerminalStatusManager> statusManagerProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<TransactionRepository> transactionRepositoryProvider;

  public ApiRequestFactory_Factory(Provider<PosInfoFactory> posInfoFactoryProvider,
      Provider<LocationHandler> locationHandlerProvider,
      Provider<TerminalStatusManager> statusManagerProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<TransactionRepository> transactionRepositoryProvider) {
    this.posInfoFactoryProvider = posInfoFactoryProvider;
    this.locationHandlerProvider = locationHandlerProvider;
    this.statusManagerProvider = statusManagerProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.transactionRepositoryProvider = transactionRepositoryProvider;
  }

  @Override
  public ApiRequestFactory get() {
    // Java evaluates arguments left to right, so the providers are queried in the order posInfo,
    // location, status, settings, transaction; if one throws, the later ones are not queried and
    // no ApiRequestFactory is built.
    return newInstance(posInfoFactoryProvider.get(), locationHandlerProvider.get(), statusManagerProvider.get(), settingsRepositoryProvider.get(), transactionRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor that returns a new factory on each call rather than a
   * shared one, since each factory is bound to its own five providers.
   */
  public static ApiRequestFactory_Factory create(
      Provider<PosInfoFactory> posInfoFactoryProvider,
      Provider<LocationHandler> locationHandlerProvider,
      Provider<TerminalStatusManager> statusManagerProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<TransactionRepository> transactionRepositoryProvider) {
    return new ApiRequestFactory_Factory(posInfoFactoryProvider, locationHandlerProvider, statusManagerProvider, settingsRepositoryProvider, transactionRepositoryProvider);
  }

  /**
   * Builds the object from dependencies that are already resolved, for callers holding values
   * rather than providers; the argument order must match the ApiRequestFactory constructor.
   */
  public static ApiRequestFactory newInstance(PosInfoFactory posInfoFactory,
      LocationHandler locationHandler, TerminalStatusManager statusManager,
      SettingsRepository settingsRepository, TransactionRepository transactionRepository) {
    return new ApiRequestFactory(posInfoFactory, locationHandler, statusManager, settingsRepository, transactionRepository);
  }
}
