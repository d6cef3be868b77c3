// Stand-in for the card-reader SDK's internal type BbposUsbAdapterLegacy (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.adapter

import android.hardware.usb.UsbDevice
import com.stripe.core.bbpos.hardware.BbposTransactionListener
import com.stripe.core.bbpos.hardware.DeviceListenerRegistry
import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper
import com.stripe.core.hardware.ReaderInfoController
import com.stripe.core.hardware.reactive.emv.ReactiveConfigurationListener
import com.stripe.core.hardware.reactive.emv.ReactiveEmvTransactionListener
import com.stripe.core.hardware.reactive.magstripe.ReactiveMagstripeTransactionListener
import com.stripe.core.hardware.reactive.status.ReactiveReaderStatusListener
import com.stripe.core.hardware.reactive.updates.ReactiveReaderUpdateListener
import com.stripe.core.hardware.updates.ReaderUpdateController
import com.stripe.core.readerconnection.ConnectionManager
import com.stripe.core.readerupdate.UpdateClient
import com.stripe.core.readerupdate.UpdateInstaller
import com.stripe.core.readerupdate.UpdateManager
import com.stripe.core.transaction.SettingsRepository
import com.stripe.core.transaction.TransactionManager
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository
import com.stripe.jvmcore.hardware.emv.DomesticDebitAidsParser
import com.stripe.jvmcore.hardware.status.ReaderInfo
import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.jvmcore.terminal.tokenrepositories.SessionTokenRepository
import com.stripe.stripeterminal.external.callable.DiscoveryListener
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.resourcerepository.ResourceRepository
import com.stripe.stripeterminal.internal.common.transaction.TransactionStateMachine
import io.reactivex.rxjava3.core.Scheduler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

internal abstract class BbposUsbAdapterLegacy(
    updateClient: UpdateClient,
    sessionTokenRepository: SessionTokenRepository,
    scheduler: Scheduler,
    dispatcher: CoroutineDispatcher,
    connectionManager: ConnectionManager,
    transactionManager: TransactionManager,
    updateManager: UpdateManager,
    configListener: ReactiveConfigurationListener,
    emvTransactionListener: ReactiveEmvTransactionListener,
    magstripeTransactionListener: ReactiveMagstripeTransactionListener,
    readerStatusListener: ReactiveReaderStatusListener,
    updateListener: ReactiveReaderUpdateListener,
    updateInstaller: UpdateInstaller,
    statusManager: TerminalStatusManager,
    transactionStateMachine: TransactionStateMachine,
    settingsRepository: SettingsRepository,
    featureFlagsRepository: FeatureFlagsRepository,
    readerUpdateController: ReaderUpdateController,
    readerInfoController: ReaderInfoController,
    resourceRepository: ResourceRepository,
    deviceListener: BbposTransactionListener,
    deviceListenerRegistry: DeviceListenerRegistry,
    domesticDebitAidsParser: DomesticDebitAidsParser,
    logger: Log,
    val deviceController: DeviceControllerWrapper
) : BbposAdapterLegacy(
    updateClient, sessionTokenRepository, scheduler, dispatcher, connectionManager, transactionManager,
    updateManager, configListener, emvTransactionListener, magstripeTransactionListener, readerStatusListener,
    updateListener, updateInstaller, statusManager, transactionStateMachine, settingsRepository,
    featureFlagsRepository, readerUpdateController, readerInfoController, resourceRepository, deviceListener,
    deviceListenerRegistry, domesticDebitAidsParser, logger
) {
    abstract inner class DiscoverUsbReadersOperation(val listener: DiscoveryListener) {
        var discoveryJob: Job? = null
        var discoveredProductNames: List<String> = emptyList()

        abstract suspend fun getDeviceName(usbDevice: UsbDevice): Pair<UsbDevice, ReaderInfo>?
        abstract fun connect(usbDevice: UsbDevice): Flow<UsbDevice?>
        abstract fun disconnect(): Flow<Unit>
        abstract fun getDeviceInfo(usbDevice: UsbDevice): Flow<Pair<UsbDevice, ReaderInfo>>
        abstract suspend fun checkUsbPermission(usbDevice: UsbDevice): UsbDevice
        abstract fun isCancelled(): Boolean
    }

    class UnsupportedUsbDevice(val serialPrefixes: List<String>)

    companion object {
        val UNSUPPORTED_USB_DEVICE_TYPE: List<UnsupportedUsbDevice> = emptyList()
    }
}
