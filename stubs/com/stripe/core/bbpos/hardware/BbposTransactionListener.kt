// Stand-in for the card-reader SDK's internal type BbposTransactionListener (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.bbpos.hardware

import com.stripe.core.hardware.Reader
import com.stripe.core.hardware.emv.CombinedKernelInterface
import com.stripe.core.hardware.status.ReaderStatusListener
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryFilter
import com.stripe.jvmcore.hardware.emv.ConfigurationListener
import com.stripe.jvmcore.hardware.magstripe.MagstripeTransactionListener
import dagger.Lazy
import javax.inject.Provider

class BbposTransactionListener(
    readerController: Lazy<BbposReaderController>,
    magstripeListener: MagstripeTransactionListener,
    kernelInterface: CombinedKernelInterface,
    configurationListener: ConfigurationListener,
    readerStatusListener: ReaderStatusListener,
    connectedReaderProvider: Provider<Reader>,
    bbposReaderInfoFactory: BbposReaderInfoFactory,
    discoveryFilter: BbposBluetoothDiscoveryFilter,
    debugLogsShouldBeSentToSplunk: Provider<Boolean>
)
