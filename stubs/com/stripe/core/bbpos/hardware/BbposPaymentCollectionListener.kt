// Stand-in for the card-reader SDK's internal type BbposPaymentCollectionListener (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.bbpos.hardware

import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryFilter
import com.stripe.core.hardware.Reader
import com.stripe.core.hardware.paymentcollection.ManualEntryEventReceiver
import com.stripe.core.hardware.paymentcollection.PaymentEventReceiver
import com.stripe.core.hardware.status.ReaderStatusListener
import com.stripe.jvmcore.hardware.emv.ConfigurationListener
import com.stripe.jvmcore.logging.HealthLoggerBuilder
import dagger.Lazy
import javax.inject.Provider

class BbposPaymentCollectionListener(
    lazyPaymentEventReceiver: Lazy<PaymentEventReceiver>,
    lazyManualEntryEventReceiver: Lazy<ManualEntryEventReceiver>,
    configurationListener: ConfigurationListener,
    readerStatusListener: ReaderStatusListener,
    healthLoggerBuilder: HealthLoggerBuilder,
    bbposReaderInfoFactory: BbposReaderInfoFactory,
    discoveryFilter: BbposBluetoothDiscoveryFilter,
    cardRemovalChecker: CardRemovalChecker,
    connectedReaderProvider: Provider<Reader>,
    debugLogsShouldBeSentToSplunk: Provider<Boolean>
)
