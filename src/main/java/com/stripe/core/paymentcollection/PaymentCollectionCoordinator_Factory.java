/*
 * Builds PaymentCollectionCoordinator instances for Dagger from ten providers. These cover the
 * payment collector, coroutine dispatcher, settings and transaction repositories, supported
 * languages, event loggers, the context factory, device info and two Boolean feature flags. get
 * resolves eight of the providers and passes the two flag providers to the coordinator unresolved.
 * Those flags therefore reach the coordinator as providers, not values, and it decides when to
 * read them. The constructor and create only store providers, so nothing is resolved until get.
 */
package com.stripe.core.paymentcollection;

import com.stripe.core.hardware.paymentcollection.PaymentCollector;
import com.stripe.core.paymentcollection.metrics.EventLoggers;
import com.stripe.core.transaction.SettingsRepository;
import com.stripe.core.transaction.TransactionRepository;
import com.stripe.jvmcore.device.PlatformDeviceInfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.List;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PaymentCollectionCoordinator_Factory implements Factory<PaymentCollectionCoordinator> {

    private final javax.inject.Provider<CoroutineDispatcher> coroutineDispatcherProvider;
    /**
     * Passed to the coordinator as the provider itself, never resolved here, so no flag value is
     * fixed when the factory is built.
     */
    private final javax.inject.Provider<Boolean> enablesMagStripePinProvider;
    private final javax.inject.Provider<EventLoggers> eventLoggersProvider;
    /**
     * Also handed over unresolved. It pairs with the MagStripe PIN flag in newInstance's last two
     * parameters.
     */
    private final javax.inject.Provider<Boolean> applicationSelectionInQuickChipEnabledProvider;
    private final javax.inject.Provider<TransactionRepository> transactionRepositoryProvider;
    /**
     * Supplies the assisted factory that the coordinator uses to create PaymentCollectionContext
     * objects with per-call arguments.
     */
    private final javax.inject.Provider<PaymentCollectionCoordinator.PaymentCollectionContext.Factory> paymentCollectionContextFactoryProvider;
    private final javax.inject.Provider<PaymentCollector> paymentCollectorProvider;
    private final javax.inject.Provider<PlatformDeviceInfo> platformDeviceInfoProvider;
    private final javax.inject.Provider<SettingsRepository> settingsRepositoryProvider;
    /**
     * The list type carries no qualifier in this code, so the module's binding decides which
     * strings it holds.
     */
    private final javax.inject.Provider<List<String>> supportedLanguagesProvider;

    /**
     * The parameter order (collector, dispatcher, settings, languages, loggers, transactions,
     * context factory, device info, quick-chip flag, PIN flag) is the order used by create,
     * newInstance and the coordinator constructor, not the field order. The two Boolean providers
     * share a type, so swapping them would compile but would silently exchange the flags.
     */
    public PaymentCollectionCoordinator_Factory(javax.inject.Provider<PaymentCollector> paymentCollectorProvider, javax.inject.Provider<CoroutineDispatcher> coroutineDispatcherProvider, javax.inject.Provider<SettingsRepository> settingsRepositoryProvider, javax.inject.Provider<List<String>> supportedLanguagesProvider, javax.inject.Provider<EventLoggers> eventLoggersProvider, javax.inject.Provider<TransactionRepository> transactionRepositoryProvider, javax.inject.Provider<PaymentCollectionCoordinator.PaymentCollectionContext.Factory> paymentCollectionContextFactoryProvider, javax.inject.Provider<PlatformDeviceInfo> platformDeviceInfoProvider, javax.inject.Provider<Boolean> applicationSelectionInQuickChipEnabledProvider, javax.inject.Provider<Boolean> enablesMagStripePinProvider) {
        this.paymentCollectorProvider = paymentCollectorProvider;
        this.coroutineDispatcherProvider = coroutineDispatcherProvider;
        this.settingsRepositoryProvider = settingsRepositoryProvider;
        this.supportedLanguagesProvider = supportedLanguagesProvider;
        this.eventLoggersProvider = eventLoggersProvider;
        this.transactionRepositoryProvider = transactionRepositoryProvider;
        this.paymentCollectionContextFactoryProvider = paymentCollectionContextFactoryProvider;
        this.platformDeviceInfoProvider = platformDeviceInfoProvider;
        this.applicationSelectionInQuickChipEnabledProvider = applicationSelectionInQuickChipEnabledProvider;
        this.enablesMagStripePinProvider = enablesMagStripePinProvider;
    }

    public static PaymentCollectionCoordinator_Factory create(javax.inject.Provider<PaymentCollector> paymentCollectorProvider, javax.inject.Provider<CoroutineDispatcher> coroutineDispatcherProvider, javax.inject.Provider<SettingsRepository> settingsRepositoryProvider, javax.inject.Provider<List<String>> supportedLanguagesProvider, javax.inject.Provider<EventLoggers> eventLoggersProvider, javax.inject.Provider<TransactionRepository> transactionRepositoryProvider, javax.inject.Provider<PaymentCollectionCoordinator.PaymentCollectionContext.Factory> paymentCollectionContextFactoryProvider, javax.inject.Provider<PlatformDeviceInfo> platformDeviceInfoProvider, javax.inject.Provider<Boolean> applicationSelectionInQuickChipEnabledProvider, javax.inject.Provider<Boolean> enablesMagStripePinProvider) {
        return new PaymentCollectionCoordinator_Factory(paymentCollectorProvider, coroutineDispatcherProvider, settingsRepositoryProvider, supportedLanguagesProvider, eventLoggersProvider, transactionRepositoryProvider, paymentCollectionContextFactoryProvider, platformDeviceInfoProvider, applicationSelectionInQuickChipEnabledProvider, enablesMagStripePinProvider);
    }

    /**
     * The first eight arguments are plain values, but the last two are
     * javax.inject.Provider<Boolean>. A caller using this directly must therefore supply providers
     * for the flags. Like the other eight parameters, the two flags are matched by position only.
     */
    public static PaymentCollectionCoordinator newInstance(PaymentCollector paymentCollector, CoroutineDispatcher coroutineDispatcher, SettingsRepository settingsRepository, List<String> list, EventLoggers eventLoggers, TransactionRepository transactionRepository, PaymentCollectionCoordinator.PaymentCollectionContext.Factory factory, PlatformDeviceInfo platformDeviceInfo, javax.inject.Provider<Boolean> applicationSelectionInQuickChipEnabled, javax.inject.Provider<Boolean> enablesMagStripePin) {
        return new PaymentCollectionCoordinator(paymentCollector, coroutineDispatcher, settingsRepository, list, eventLoggers, transactionRepository, factory, platformDeviceInfo, applicationSelectionInQuickChipEnabled, enablesMagStripePin);
    }

    /**
     * For example, if the quick-chip flag provider returns false now and true later, the
     * coordinator holds that provider and sees whichever value it returns when it calls get. The
     * other eight values are resolved once per coordinator, in constructor order.
     */
    @Override
    public PaymentCollectionCoordinator get() {
        return newInstance(this.paymentCollectorProvider.get(), this.coroutineDispatcherProvider.get(), this.settingsRepositoryProvider.get(), this.supportedLanguagesProvider.get(), this.eventLoggersProvider.get(), this.transactionRepositoryProvider.get(), this.paymentCollectionContextFactoryProvider.get(), this.platformDeviceInfoProvider.get(), this.applicationSelectionInQuickChipEnabledProvider, this.enablesMagStripePinProvider);
    }
}
