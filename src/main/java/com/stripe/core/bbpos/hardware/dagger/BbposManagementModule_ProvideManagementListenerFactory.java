/*
 * Builds the DeviceListenerWrapper used for reader management. It resolves seven dependencies
 * (listeners, the reader-info factory, the discovery filter and the loggers) and passes them,
 * along with the still-unresolved debug-log flag provider, to BbposManagementModule's provider
 * method. Because the flag is handed over as a Provider rather than a Boolean, this factory never
 * fixes its value; the module method decides when, and how often, to call get() on it. All other
 * dependencies are resolved once per get(). A null returned by the module method ends in a
 * NullPointerException.
 */
package com.stripe.core.bbpos.hardware.dagger;

import com.stripe.core.bbpos.hardware.BbposReaderInfoFactory;
import com.stripe.core.bbpos.hardware.api.DeviceListenerWrapper;
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryFilter;
import com.stripe.core.hardware.management.SignedDataListener;
import com.stripe.core.hardware.status.ReaderStatusListener;
import com.stripe.jvmcore.hardware.emv.ConfigurationListener;
import com.stripe.jvmcore.logging.HealthLoggerBuilder;
import com.stripe.jvmcore.logging.StructuredEventLogger;

import javax.inject.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dagger.internal.Factory;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class BbposManagementModule_ProvideManagementListenerFactory implements Factory<DeviceListenerWrapper> {
    private final Provider<BbposBluetoothDiscoveryFilter> discoveryFilterProvider;
    /**
     * A boxed Boolean provider that is never unwrapped here. It travels as a Provider all the way
     * into the module method.
     */
    private final Provider<Boolean> debugLogsShouldBeSentToSplunkProvider;
    private final Provider<HealthLoggerBuilder> healthLoggerBuilderProvider;
    private final Provider<BbposReaderInfoFactory> bbposReaderInfoFactoryProvider;
    private final Provider<StructuredEventLogger> structuredEventLoggerProvider;
    private final Provider<ReaderStatusListener> readerStatusListenerProvider;
    private final Provider<ConfigurationListener> configurationListenerProvider;
    private final Provider<SignedDataListener> signedDataListenerProvider;

    /**
     * The parameters run status, configuration and signed-data listeners first and the flag last,
     * which is not the field order. create() forwards provider through provider8 in exactly this
     * order, so provider8 must be the Boolean flag provider.
     */
    public BbposManagementModule_ProvideManagementListenerFactory(Provider<ReaderStatusListener> readerStatusListenerProvider, Provider<ConfigurationListener> configurationListenerProvider, Provider<SignedDataListener> signedDataListenerProvider, Provider<BbposReaderInfoFactory> bbposReaderInfoFactoryProvider, Provider<BbposBluetoothDiscoveryFilter> discoveryFilterProvider, Provider<HealthLoggerBuilder> healthLoggerBuilderProvider, Provider<StructuredEventLogger> structuredEventLoggerProvider, Provider<Boolean> debugLogsShouldBeSentToSplunkProvider) {
        this.readerStatusListenerProvider = readerStatusListenerProvider;
        this.configurationListenerProvider = configurationListenerProvider;
        this.signedDataListenerProvider = signedDataListenerProvider;
        this.bbposReaderInfoFactoryProvider = bbposReaderInfoFactoryProvider;
        this.discoveryFilterProvider = discoveryFilterProvider;
        this.healthLoggerBuilderProvider = healthLoggerBuilderProvider;
        this.structuredEventLoggerProvider = structuredEventLoggerProvider;
        this.debugLogsShouldBeSentToSplunkProvider = debugLogsShouldBeSentToSplunkProvider;
    }

    public static BbposManagementModule_ProvideManagementListenerFactory create(Provider<ReaderStatusListener> provider, Provider<ConfigurationListener> provider2, Provider<SignedDataListener> provider3, Provider<BbposReaderInfoFactory> provider4, Provider<BbposBluetoothDiscoveryFilter> provider5, Provider<HealthLoggerBuilder> provider6, Provider<StructuredEventLogger> provider7, Provider<Boolean> provider8) {
        return new BbposManagementModule_ProvideManagementListenerFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    /**
     * The last parameter stays a Provider<Boolean>, so this static entry point cannot be called
     * with a plain boolean. Any null result from the module method is turned into a
     * NullPointerException rather than returned.
     */
    public static DeviceListenerWrapper provideManagementListener(ReaderStatusListener readerStatusListener, ConfigurationListener configurationListener, SignedDataListener signedDataListener, BbposReaderInfoFactory bbposReaderInfoFactory, BbposBluetoothDiscoveryFilter bbposBluetoothDiscoveryFilter, HealthLoggerBuilder healthLoggerBuilder, StructuredEventLogger structuredEventLogger, Provider<Boolean> provider) {
        return Preconditions.checkNotNullFromProvides(BbposManagementModule.INSTANCE.provideManagementListener(readerStatusListener, configurationListener, signedDataListener, bbposReaderInfoFactory, bbposBluetoothDiscoveryFilter, healthLoggerBuilder, structuredEventLogger, provider));
    }

    @Override
    public DeviceListenerWrapper get() {
        // The first seven providers are resolved here, left to right in argument order. The eighth
        // is passed through unresolved, so any failure in computing the flag cannot surface during
        // this call.
        return provideManagementListener(this.readerStatusListenerProvider.get(), this.configurationListenerProvider.get(), this.signedDataListenerProvider.get(), this.bbposReaderInfoFactoryProvider.get(), this.discoveryFilterProvider.get(), this.healthLoggerBuilderProvider.get(), this.structuredEventLoggerProvider.get(), this.debugLogsShouldBeSentToSplunkProvider);
    }
}
