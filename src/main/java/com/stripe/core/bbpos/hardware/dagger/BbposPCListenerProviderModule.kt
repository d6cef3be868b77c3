/*
 * Supplies the dependency graph with one shared BbposPaymentCollectionListener, built from event
 * receivers, listeners, reader helpers and a debug-logging flag that the graph resolves. The
 * payment and manual-entry receivers arrive as Lazy handles, and the connected reader and the flag
 * arrive as Providers. The listener therefore resolves those values when it asks for them, not
 * when it is built.
 */
package com.stripe.core.bbpos.hardware.dagger

import com.stripe.core.bbpos.hardware.BbposPaymentCollectionListener
import com.stripe.core.bbpos.hardware.BbposReaderInfoFactory
import com.stripe.core.bbpos.hardware.CardRemovalChecker
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryFilter
import com.stripe.core.featureflag.dagger.DebugLogsShouldBeSentToSplunk
import com.stripe.core.hardware.Reader
import com.stripe.core.hardware.paymentcollection.ManualEntryEventReceiver
import com.stripe.core.hardware.paymentcollection.PaymentEventReceiver
import com.stripe.core.hardware.status.ReaderStatusListener
import com.stripe.jvmcore.hardware.emv.ConfigurationListener
import com.stripe.jvmcore.logging.HealthLoggerBuilder
import javax.inject.Provider
import dagger.Lazy
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Declared as an object so Dagger can call its provider method without creating a module instance.
 */
@Module
object BbposPCListenerProviderModule {

    /**
     * Singleton scope means every injection point within the component gets this same listener
     * instance.
     */
    @Provides
    @Singleton
    fun provideBbposPaymentCollectionListener(
        lazyPaymentEventReceiver: Lazy<PaymentEventReceiver>,
        lazyManualEntryEventReceiver: Lazy<ManualEntryEventReceiver>,
        configurationListener: ConfigurationListener,
        readerStatusListener: ReaderStatusListener,
        healthLoggerBuilder: HealthLoggerBuilder,
        bbposReaderInfoFactory: BbposReaderInfoFactory,
        discoveryFilter: BbposBluetoothDiscoveryFilter,
        cardRemovalChecker: CardRemovalChecker,
        connectedReaderProvider: Provider<Reader>,
        @DebugLogsShouldBeSentToSplunk debugLogsShouldBeSentToSplunk: Provider<Boolean>
    ): BbposPaymentCollectionListener {
        // Arguments are passed by position in the constructor's order, and the Lazy and Provider
        // handles are passed on without being resolved.
        return BbposPaymentCollectionListener(
            lazyPaymentEventReceiver,
            lazyManualEntryEventReceiver,
            configurationListener,
            readerStatusListener,
            healthLoggerBuilder,
            bbposReaderInfoFactory,
            discoveryFilter,
            cardRemovalChecker,
            connectedReaderProvider,
            debugLogsShouldBeSentToSplunk
        )
    }
}
