/*
 * Builds DefaultOfflineConfigHelper objects for dependency injection from four providers:
 * settings, offline storage, the proxy offline listener and the active reader config repository.
 * The constructor and create() only keep the providers. get() resolves each one at call time, left
 * to right, and hands the values to newInstance(), which calls the helper constructor. Nothing is
 * cached, so each get() yields a separate helper.
 */
package com.stripe.offlinemode.helpers;

import com.stripe.core.transaction.SettingsRepository;
import com.stripe.jvmcore.device.ActiveReaderConfigRepository;
import com.stripe.offlinemode.storage.OfflineRepository;
import com.stripe.stripeterminal.internal.common.callable.ProxyOfflineListener;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultOfflineConfigHelper_Factory implements Factory<DefaultOfflineConfigHelper> {
  /**
   * The four provider fields are final, assigned once and not called until get(); their order
   * matches the helper constructor's parameter order.
   */
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<OfflineRepository> offlineRepositoryProvider;

  private final Provider<ProxyOfflineListener> proxyOfflineListenerProvider;

  private final Provider<ActiveReaderConfigRepository> activeReaderConfigRepositoryProvider;

  public DefaultOfflineConfigHelper_Factory(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<OfflineRepository> offlineRepositoryProvider,
      Provider<ProxyOfflineListener> proxyOfflineListenerProvider,
      Provider<ActiveReaderConfigRepository> activeReaderConfigRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.offlineRepositoryProvider = offlineRepositoryProvider;
    this.proxyOfflineListenerProvider = proxyOfflineListenerProvider;
    this.activeReaderConfigRepositoryProvider = activeReaderConfigRepositoryProvider;
  }

  @Override
  public DefaultOfflineConfigHelper get() {
    // Resolves the providers in argument order, settings first and active reader config last; if
    // one throws, no helper is built, but the providers before it have already run.
    return newInstance(settingsRepositoryProvider.get(), offlineRepositoryProvider.get(), proxyOfflineListenerProvider.get(), activeReaderConfigRepositoryProvider.get());
  }

  public static DefaultOfflineConfigHelper_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<OfflineRepository> offlineRepositoryProvider,
      Provider<ProxyOfflineListener> proxyOfflineListenerProvider,
      Provider<ActiveReaderConfigRepository> activeReaderConfigRepositoryProvider) {
    return new DefaultOfflineConfigHelper_Factory(settingsRepositoryProvider, offlineRepositoryProvider, proxyOfflineListenerProvider, activeReaderConfigRepositoryProvider);
  }

  /**
   * Works without Dagger when the four dependencies already exist; the values go straight through
   * to the constructor with no null checks.
   */
  public static DefaultOfflineConfigHelper newInstance(SettingsRepository settingsRepository,
      OfflineRepository offlineRepository, ProxyOfflineListener proxyOfflineListener,
      ActiveReaderConfigRepository activeReaderConfigRepository) {
    return new DefaultOfflineConfigHelper(settingsRepository, offlineRepository, proxyOfflineListener, activeReaderConfigRepository);
  }
}
