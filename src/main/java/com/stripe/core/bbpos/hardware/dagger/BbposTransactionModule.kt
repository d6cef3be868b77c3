/*
 * Supplies the graph with one shared BbposTransactionListener that joins the reader controller,
 * magstripe listener, combined kernel interface and status reporting. The controller comes as a
 * Lazy handle, and the connected reader and debug-log flag come as Providers, so the listener
 * resolves each one when it uses it rather than at construction.
 */
package com.stripe.core.bbpos.hardware.dagger

import com.stripe.core.bbpos.hardware.BbposReaderController
import com.stripe.core.bbpos.hardware.BbposReaderInfoFactory
import com.stripe.core.bbpos.hardware.BbposTransactionListener
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryFilter
import com.stripe.core.featureflag.dagger.DebugLogsShouldBeSentToSplunk
import com.stripe.core.hardware.Reader
import com.stripe.core.hardware.emv.CombinedKernelInterface
import com.stripe.core.hardware.status.ReaderStatusListener
import com.stripe.jvmcore.hardware.emv.ConfigurationListener
import com.stripe.jvmcore.hardware.magstripe.MagstripeTransactionListener
import javax.inject.Provider
import dagger.Lazy
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object BbposTransactionModule {

    /**
     * Java callers, including Dagger's generated factory, reach this internal function by this
     * fixed JVM name, so the string must stay in step with them.
     */
    @Provides
    @Singleton
    @JvmName("provideBbposTransactionListener\$hardware_release")
    internal fun provideBbposTransactionListener(
        readerController: Lazy<BbposReaderController>,
        magstripeListener: MagstripeTransactionListener,
        kernelInterface: CombinedKernelInterface,
        configurationListener: ConfigurationListener,
        readerStatusListener: ReaderStatusListener,
        connectedReaderProvider: Provider<Reader>,
        bbposReaderInfoFactory: BbposReaderInfoFactory,
        discoveryFilter: BbposBluetoothDiscoveryFilter,
        @DebugLogsShouldBeSentToSplunk debugLogsShouldBeSentToSplunk: Provider<Boolean>
    ): BbposTransactionListener {
        // Unlike in the payment-collection provider, the reader provider is passed here before the
        // info factory, which matches this constructor's order.
        return BbposTransactionListener(
            readerController,
            magstripeListener,
            kernelInterface,
            configurationListener,
            readerStatusListener,
            connectedReaderProvider,
            bbposReaderInfoFactory,
            discoveryFilter,
            debugLogsShouldBeSentToSplunk
        )
    }
}
