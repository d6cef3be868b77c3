/*
 * Assembles a BbposPaymentCollectionListener from ten dependencies for
 * BbposPCListenerProviderModule's provider method, passing them in three ways. The payment and
 * manual-entry event receivers are wrapped in DoubleCheck.lazy, so each is resolved only when
 * first used and then cached. The connected reader and the debug-log flag are passed as raw
 * Providers, so each read can yield a different value. The remaining six are resolved at once on
 * every get(). Deferring the two receivers means that building the listener does not force those
 * receivers to be constructed first.
 */
package com.stripe.core.bbpos.hardware.dagger;

import com.stripe.core.bbpos.hardware.BbposPaymentCollectionListener;
import com.stripe.core.bbpos.hardware.BbposReaderInfoFactory;
import com.stripe.core.bbpos.hardware.CardRemovalChecker;
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryFilter;
import com.stripe.core.hardware.Reader;
import com.stripe.core.hardware.paymentcollection.ManualEntryEventReceiver;
import com.stripe.core.hardware.paymentcollection.PaymentEventReceiver;
import com.stripe.core.hardware.status.ReaderStatusListener;
import com.stripe.jvmcore.hardware.emv.ConfigurationListener;
import com.stripe.jvmcore.logging.HealthLoggerBuilder;

import javax.inject.Provider;
import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dagger.internal.Factory;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class BbposPCListenerProviderModule_ProvideBbposPaymentCollectionListenerFactory implements Factory<BbposPaymentCollectionListener> {
    private final Provider<BbposBluetoothDiscoveryFilter> discoveryFilterProvider;
    private final Provider<BbposReaderInfoFactory> bbposReaderInfoFactoryProvider;
    private final Provider<Boolean> debugLogsShouldBeSentToSplunkProvider;
    private final Provider<CardRemovalChecker> cardRemovalCheckerProvider;
    private final Provider<ConfigurationListener> configurationListenerProvider;
    /**
     * Passed through unresolved, so the listener gets whatever this provider returns each time it
     * calls get(), not a reader fixed when the listener was built.
     */
    private final Provider<Reader> connectedReaderProvider;
    private final Provider<HealthLoggerBuilder> healthLoggerBuilderProvider;
    private final Provider<ManualEntryEventReceiver> manualEntryEventReceiverProvider;
    private final Provider<PaymentEventReceiver> paymentEventReceiverProvider;
    private final Provider<ReaderStatusListener> readerStatusListenerProvider;

    /**
     * The parameter order (receivers, configuration and status listeners, health logger, info
     * factory, filter, card-removal checker, reader, flag) is the order create() uses for provider
     * through provider10. It differs from the field order, so argument positions must follow this
     * constructor.
     */
    public BbposPCListenerProviderModule_ProvideBbposPaymentCollectionListenerFactory(Provider<PaymentEventReceiver> paymentEventReceiverProvider, Provider<ManualEntryEventReceiver> manualEntryEventReceiverProvider, Provider<ConfigurationListener> configurationListenerProvider, Provider<ReaderStatusListener> readerStatusListenerProvider, Provider<HealthLoggerBuilder> healthLoggerBuilderProvider, Provider<BbposReaderInfoFactory> bbposReaderInfoFactoryProvider, Provider<BbposBluetoothDiscoveryFilter> discoveryFilterProvider, Provider<CardRemovalChecker> cardRemovalCheckerProvider, Provider<Reader> connectedReaderProvider, Provider<Boolean> debugLogsShouldBeSentToSplunkProvider) {
        this.paymentEventReceiverProvider = paymentEventReceiverProvider;
        this.manualEntryEventReceiverProvider = manualEntryEventReceiverProvider;
        this.configurationListenerProvider = configurationListenerProvider;
        this.readerStatusListenerProvider = readerStatusListenerProvider;
        this.healthLoggerBuilderProvider = healthLoggerBuilderProvider;
        this.bbposReaderInfoFactoryProvider = bbposReaderInfoFactoryProvider;
        this.discoveryFilterProvider = discoveryFilterProvider;
        this.cardRemovalCheckerProvider = cardRemovalCheckerProvider;
        this.connectedReaderProvider = connectedReaderProvider;
        this.debugLogsShouldBeSentToSplunkProvider = debugLogsShouldBeSentToSplunkProvider;
    }

    public static BbposPCListenerProviderModule_ProvideBbposPaymentCollectionListenerFactory create(Provider<PaymentEventReceiver> provider, Provider<ManualEntryEventReceiver> provider2, Provider<ConfigurationListener> provider3, Provider<ReaderStatusListener> provider4, Provider<HealthLoggerBuilder> provider5, Provider<BbposReaderInfoFactory> provider6, Provider<BbposBluetoothDiscoveryFilter> provider7, Provider<CardRemovalChecker> provider8, Provider<Reader> provider9, Provider<Boolean> provider10) {
        return new BbposPCListenerProviderModule_ProvideBbposPaymentCollectionListenerFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10);
    }

    /**
     * The first two parameters must already be Lazy wrappers and the last two Providers, so
     * callers of this static method supply those wrappers themselves. A null returned by the
     * module method throws NullPointerException.
     */
    public static BbposPaymentCollectionListener provideBbposPaymentCollectionListener(Lazy<PaymentEventReceiver> lazy, Lazy<ManualEntryEventReceiver> lazy2, ConfigurationListener configurationListener, ReaderStatusListener readerStatusListener, HealthLoggerBuilder healthLoggerBuilder, BbposReaderInfoFactory bbposReaderInfoFactory, BbposBluetoothDiscoveryFilter bbposBluetoothDiscoveryFilter, CardRemovalChecker cardRemovalChecker, Provider<Reader> provider, Provider<Boolean> provider2) {
        return Preconditions.checkNotNullFromProvides(BbposPCListenerProviderModule.INSTANCE.provideBbposPaymentCollectionListener(lazy, lazy2, configurationListener, readerStatusListener, healthLoggerBuilder, bbposReaderInfoFactory, bbposBluetoothDiscoveryFilter, cardRemovalChecker, provider, provider2));
    }

    @Override
    public BbposPaymentCollectionListener get() {
        // A new pair of Lazy wrappers is made on every get(), so at-most-once resolution holds
        // within one listener instance, not across listeners. The six eager providers are resolved
        // left to right before the module method runs.
        return provideBbposPaymentCollectionListener(DoubleCheck.lazy(this.paymentEventReceiverProvider), DoubleCheck.lazy(this.manualEntryEventReceiverProvider), this.configurationListenerProvider.get(), this.readerStatusListenerProvider.get(), this.healthLoggerBuilderProvider.get(), this.bbposReaderInfoFactoryProvider.get(), this.discoveryFilterProvider.get(), this.cardRemovalCheckerProvider.get(), this.connectedReaderProvider, this.debugLogsShouldBeSentToSplunkProvider);
    }
}
