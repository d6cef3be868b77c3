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

import v5.a_2;

/**
 * Every get() builds a new PaymentCollectionCoordinator. Eight dependencies are resolved at that
 * moment; the two Boolean flags are not.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PaymentCollectionCoordinator_Factory implements a_2<PaymentCollectionCoordinator> {

    private final d7.a_2<CoroutineDispatcher> coroutineDispatcherProvider;
    private final d7.a_2<Boolean> enablesMagStripePinProvider;
    private final d7.a_2<EventLoggers> eventLoggersProvider;
    private final d7.a_2<Boolean> applicationSelectionInQuickChipEnabledProvider;
    private final d7.a_2<TransactionRepository> transactionRepositoryProvider;
    private final d7.a_2<PaymentCollectionCoordinator.PaymentCollectionContext.Factory> paymentCollectionContextFactoryProvider;
    private final d7.a_2<PaymentCollector> paymentCollectorProvider;
    private final d7.a_2<PlatformDeviceInfo> platformDeviceInfoProvider;
    private final d7.a_2<SettingsRepository> settingsRepositoryProvider;
    private final d7.a_2<List<String>> supportedLanguagesProvider;

    /**
     * Parameter order differs from field order. The order is collector, dispatcher, settings,
     * languages, loggers, transactions, context factory, device info, the quick-chip flag, then
     * the mag-stripe PIN flag.
     */
    public PaymentCollectionCoordinator_Factory(d7.a_2<PaymentCollector> paymentCollectorProvider, d7.a_2<CoroutineDispatcher> coroutineDispatcherProvider, d7.a_2<SettingsRepository> settingsRepositoryProvider, d7.a_2<List<String>> supportedLanguagesProvider, d7.a_2<EventLoggers> eventLoggersProvider, d7.a_2<TransactionRepository> transactionRepositoryProvider, d7.a_2<PaymentCollectionCoordinator.PaymentCollectionContext.Factory> paymentCollectionContextFactoryProvider, d7.a_2<PlatformDeviceInfo> platformDeviceInfoProvider, d7.a_2<Boolean> applicationSelectionInQuickChipEnabledProvider, d7.a_2<Boolean> enablesMagStripePinProvider) {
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

    public static PaymentCollectionCoordinator_Factory create(d7.a_2<PaymentCollector> paymentCollectorProvider, d7.a_2<CoroutineDispatcher> coroutineDispatcherProvider, d7.a_2<SettingsRepository> settingsRepositoryProvider, d7.a_2<List<String>> supportedLanguagesProvider, d7.a_2<EventLoggers> eventLoggersProvider, d7.a_2<TransactionRepository> transactionRepositoryProvider, d7.a_2<PaymentCollectionCoordinator.PaymentCollectionContext.Factory> paymentCollectionContextFactoryProvider, d7.a_2<PlatformDeviceInfo> platformDeviceInfoProvider, d7.a_2<Boolean> applicationSelectionInQuickChipEnabledProvider, d7.a_2<Boolean> enablesMagStripePinProvider) {
        return new PaymentCollectionCoordinator_Factory(paymentCollectorProvider, coroutineDispatcherProvider, settingsRepositoryProvider, supportedLanguagesProvider, eventLoggersProvider, transactionRepositoryProvider, paymentCollectionContextFactoryProvider, platformDeviceInfoProvider, applicationSelectionInQuickChipEnabledProvider, enablesMagStripePinProvider);
    }

    /**
     * The last two parameters take the flag providers themselves, not Boolean values. No flag
     * value is read while the coordinator is built. Both have the same type, so swapping them
     * still compiles, and each flag would silently feed the other's use.
     */
    public static PaymentCollectionCoordinator newInstance(PaymentCollector paymentCollector, CoroutineDispatcher coroutineDispatcher, SettingsRepository settingsRepository, List<String> list, EventLoggers eventLoggers, TransactionRepository transactionRepository, PaymentCollectionCoordinator.PaymentCollectionContext.Factory factory, PlatformDeviceInfo platformDeviceInfo, d7.a_2<Boolean> applicationSelectionInQuickChipEnabled, d7.a_2<Boolean> enablesMagStripePin) {
        return new PaymentCollectionCoordinator(paymentCollector, coroutineDispatcher, settingsRepository, list, eventLoggers, transactionRepository, factory, platformDeviceInfo, applicationSelectionInQuickChipEnabled, enablesMagStripePin);
    }

    @Override
    public PaymentCollectionCoordinator get() {
        // The two flag providers are passed on without calling get(), unlike the other eight.
        return newInstance(this.paymentCollectorProvider.get(), this.coroutineDispatcherProvider.get(), this.settingsRepositoryProvider.get(), this.supportedLanguagesProvider.get(), this.eventLoggersProvider.get(), this.transactionRepositoryProvider.get(), this.paymentCollectionContextFactoryProvider.get(), this.platformDeviceInfoProvider.get(), this.applicationSelectionInQuickChipEnabledProvider, this.enablesMagStripePinProvider);
    }
}
