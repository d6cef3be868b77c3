// Stand-in for the card-reader SDK's internal type Adapter (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common

import com.stripe.jvmcore.hardware.emv.TransactionResult
import com.stripe.jvmcore.transaction.ChargeAttempt
import com.stripe.jvmcore.transaction.CollectiblePayment
import com.stripe.jvmcore.transaction.PaymentMethodCollectionType
import com.stripe.stripeterminal.external.callable.Cancelable
import com.stripe.stripeterminal.external.callable.DiscoveryListener
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderBatteryInfo
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import com.stripe.stripeterminal.internal.common.adapter.ReaderOperation
import com.stripe.stripeterminal.internal.models.PaymentMethodData
import kotlinx.coroutines.Deferred

abstract class Adapter {
    abstract fun init()
    abstract fun dispose()
    abstract fun discoverReaders(config: DiscoveryConfiguration, listener: DiscoveryListener)
    abstract fun cancelDiscoverReaders(cancelPending: Boolean)
    abstract fun onConnectReader(reader: Reader, connectionConfiguration: ConnectionConfiguration, requestReconnection: (() -> Unit)?): Reader
    abstract fun reconnectReader(reader: Reader, cancelReconnect: Cancelable): Reader
    abstract fun cancelReconnectReader()
    abstract fun disconnectReader()
    abstract fun collectPaymentMethod(paymentMethodCollectionType: PaymentMethodCollectionType): PaymentMethodData
    abstract fun onChargeAttemptChanged(chargeAttempt: ChargeAttempt?)
    abstract fun readReusableCard(): PaymentMethodData
    abstract fun cancelCollectPaymentMethod()
    abstract fun collectiblePayment(): CollectiblePayment
    abstract fun handleAuthResponse(tlvBlob: String): Deferred<TransactionResult>
    abstract fun checkForUpdate(failSilently: Boolean): ReaderSoftwareUpdate?
    abstract fun installUpdate(update: ReaderSoftwareUpdate)
    abstract fun cancelInstallUpdate()
    abstract fun startSession(reader: Reader)
    abstract fun requestReaderBatteryInfo(endPolling: () -> Unit): ReaderBatteryInfo?

    class NullOperation : ReaderOperation<Void>() {
        override fun execute(): Void? = null
    }
}
