/*
 * Bridges terminal requests to card-reader hardware: each public request builds a ReaderOperation,
 * stores it in operationInProgress and returns that operation's get() value once Rx listener
 * callbacks have supplied it through set or setException. init subscribes to the configuration,
 * magstripe, EMV, reader-status, update and installer streams on the transaction scheduler. Each
 * callback checks the runtime type of operationInProgress to decide which operation receives the
 * event; events that match no waiting operation are logged or dropped. After most state changes,
 * update() sends snapshots of the transaction, connection and update managers to the transaction
 * state machine. Subclasses supply hardware reader creation, the discovery, connect and reconnect
 * operations, and storage of reconnect parameters.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.core.bbpos.hardware.BbposTransactionListener
import com.stripe.core.bbpos.hardware.DeviceListenerRegistry
import com.stripe.core.hardware.Optional
import com.stripe.core.hardware.ReaderInfoController
import com.stripe.core.hardware.reactive.emv.MerchantNameData
import com.stripe.core.hardware.reactive.emv.ReactiveConfigurationListener
import com.stripe.core.hardware.reactive.emv.ReactiveEmvTransactionListener
import com.stripe.core.hardware.reactive.magstripe.ReactiveMagstripeTransactionListener
import com.stripe.core.hardware.reactive.status.ReactiveReaderStatusListener
import com.stripe.core.hardware.reactive.updates.ReactiveReaderUpdateListener
import com.stripe.core.hardware.updates.ReaderUpdateController
import com.stripe.core.hardware.updates.ReaderUpdateException
import com.stripe.core.readerconnection.ConnectionManager
import com.stripe.core.readerupdate.UpdateClient
import com.stripe.core.readerupdate.UpdateInstaller
import com.stripe.core.readerupdate.UpdateManager
import com.stripe.core.transaction.Settings
import com.stripe.core.transaction.SettingsRepository
import com.stripe.core.transaction.TransactionManager
import com.stripe.jvmcore.currency.Amount
import com.stripe.jvmcore.dagger.Transaction
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository
import com.stripe.jvmcore.hardware.emv.CardStatus
import com.stripe.jvmcore.hardware.emv.DomesticDebitAidsParser
import com.stripe.jvmcore.hardware.emv.TransactionResult
import com.stripe.jvmcore.hardware.emv.TransactionType
import com.stripe.jvmcore.hardware.magstripe.MagStripeReadSuccess
import com.stripe.jvmcore.hardware.status.CancellationType
import com.stripe.jvmcore.hardware.status.DisconnectCause
import com.stripe.jvmcore.hardware.status.ReaderDisplayMessage
import com.stripe.jvmcore.hardware.status.ReaderEvent
import com.stripe.jvmcore.hardware.status.ReaderInfo
import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.jvmcore.terminal.tokenrepositories.SessionTokenRepository
import com.stripe.jvmcore.transaction.ChargeAttempt
import com.stripe.jvmcore.transaction.CollectiblePayment
import com.stripe.jvmcore.transaction.PaymentMethodCollectionType
import com.stripe.proto.model.config.MobileClientConfig
import com.stripe.proto.terminal.terminal.pub.message.config.TippingConfigPb
import com.stripe.stripeterminal.external.callable.Cancelable
import com.stripe.stripeterminal.external.callable.DiscoveryListener
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.Location
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderBatteryInfo
import com.stripe.stripeterminal.external.models.ReaderInputOptions
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.external.models.TerminalException.TerminalErrorCode
import com.stripe.stripeterminal.internal.common.Adapter
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.extensions.DeviceTypeExtensions.supportsOnReaderTipping
import com.stripe.stripeterminal.internal.common.makers.PaymentMethodDataMaker
import com.stripe.stripeterminal.internal.common.makers.ReaderDisplayMessageMaker
import com.stripe.stripeterminal.internal.common.makers.ReaderEventMaker
import com.stripe.stripeterminal.internal.common.makers.ReaderSoftwareUpdateMaker
import com.stripe.stripeterminal.internal.common.makers.TerminalExceptionMaker
import com.stripe.stripeterminal.internal.common.resourcerepository.ResourceRepository
import com.stripe.stripeterminal.internal.common.transaction.TransactionStateMachine
import com.stripe.stripeterminal.internal.models.PaymentMethodData
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@Suppress("TooManyFunctions", "LargeClass")
internal abstract class BbposAdapterLegacy(
    private val updateClient: UpdateClient,
    private val sessionTokenRepository: SessionTokenRepository,
    @Transaction private val scheduler: Scheduler,
    @Transaction private val dispatcher: CoroutineDispatcher,
    internal val connectionManager: ConnectionManager,
    private val transactionManager: TransactionManager,
    private val updateManager: UpdateManager,
    private val configListener: ReactiveConfigurationListener,
    internal val emvTransactionListener: ReactiveEmvTransactionListener,
    private val magstripeTransactionListener: ReactiveMagstripeTransactionListener,
    internal val readerStatusListener: ReactiveReaderStatusListener,
    internal val updateListener: ReactiveReaderUpdateListener,
    private val updateInstaller: UpdateInstaller,
    private val statusManager: TerminalStatusManager,
    private val transactionStateMachine: TransactionStateMachine,
    private val settingsRepository: SettingsRepository,
    private val featureFlagsRepository: FeatureFlagsRepository,
    internal val readerUpdateController: ReaderUpdateController,
    internal val readerInfoController: ReaderInfoController,
    private val resourceRepository: ResourceRepository,
    private val deviceListener: BbposTransactionListener,
    private val deviceListenerRegistry: DeviceListenerRegistry,
    private val domesticDebitAidsParser: DomesticDebitAidsParser,
    logger: Log,
) : ProxiedAdapter(logger) {

    // Reads and writes go straight to settingsRepository with no local copy, so each access sees
    // the repository's current Settings and each assignment is stored at once.
    protected var settings: Settings
        get() = settingsRepository.getSettings()
        set(value) {
            settingsRepository.setSettings(value)
        }

    // Kept apart from the other subscriptions so removeReaderDisconnectHandler can remove just the
    // disconnect handler from compositeDisposable.
    private var readerDisconnectSubscription: Disposable? = null
    // Holds the listener subscriptions made by init. dispose clears it, and init calls dispose
    // first, so a repeated init does not stack duplicate callbacks.
    private val compositeDisposable = CompositeDisposable()
    // The pending delayed update scheduled for reader-busy events. Null or disposed means a new
    // one may be scheduled, which collapses bursts of busy events into a single update.
    private var deviceBusyDisposable: Disposable? = null
    // Reconnection callback passed to onConnectReader and kept here for subclasses; it may be
    // null.
    protected var requestReconnection: (() -> Unit)? = null

    // Starts as a no-op. requestReaderBatteryInfo replaces it, and onDisconnect and
    // DisconnectReaderOperation call it to stop polling.
    private var endBatteryInfoPolling: () -> Unit = {}

    // Called by CheckForUpdateOperation with each configuration it downloads, before the update
    // decision is made.
    protected abstract fun saveReconnectParams(config: MobileClientConfig)

    // dispose runs first, so any earlier subscriptions and the device listener registration are
    // removed before the new ones are added.
    override fun init() {
        dispose()

        // The device listener is registered before any stream is subscribed, so it is in place
        // before the reactive listeners start delivering events.
        deviceListenerRegistry.registerListener(deviceListener)

        register(configListener)

        register(magstripeTransactionListener)
        register(emvTransactionListener)
        register(readerStatusListener)
        // The disconnect handler is added to compositeDisposable like the others and is also kept
        // in readerDisconnectSubscription for separate removal.
        registerReaderDisconnectHandler()
        register(updateListener)
        register(updateInstaller)
        // Adds one more card-status subscription that only refreshes the state machine with each
        // status, apart from the EMV listener's own card-status handling.
        listenToApplicationStateChanges(emvTransactionListener)
    }

    // CompositeDisposable.clear disposes every held subscription but leaves the container usable,
    // so init can add new ones afterwards.
    override fun dispose() {
        compositeDisposable.clear()
        deviceListenerRegistry.unregisterListener(deviceListener)
    }

    // Synchronized because it is called from scheduler callbacks, coroutine work and caller
    // threads. A call with no argument reports NO_CARD, so callers that know a card is present
    // pass its status explicitly.
    @Synchronized
    internal fun update(cardStatus: CardStatus? = CardStatus.NO_CARD) {
        transactionStateMachine.update(
            transactionManager.summary(),
            connectionManager.getSummary(),
            updateManager.getSummary(),
            cardStatus
        )
    }

    // Base behaviour only stops battery polling. The disconnect handler calls this for every
    // disconnect except one that ends a DisconnectReaderOperation or happens during an
    // InstallUpdateOperation.
    protected open fun onDisconnect(disconnectCause: DisconnectCause) {
        endBatteryInfoPolling()
    }

    // The operation is stored before execute so that readerDiscoveryObservable callbacks find a
    // DiscoverReadersOperation to route readers to.
    override fun discoverReaders(config: DiscoveryConfiguration, listener: DiscoveryListener) {
        logger.d("discoverReaders")
        operationInProgress = makeDiscoverReadersOperation(config, listener)
        operationInProgress.execute()
    }

    // An active discovery is cancelled directly. When nothing is running, the discovery class is
    // passed to setOperationToCancel. Any other running operation only produces a warning.
    override fun cancelDiscoverReaders(cancelPending: Boolean) {
        val operation = operationInProgress
        when (operation) {
            is DiscoverReadersOperation -> operation.cancel(cancelPending)
            is Adapter.NullOperation -> setOperationToCancel(DiscoverReadersOperation::class.java)
            else -> logUnexpectedOperationInProgressWarning(DiscoverReadersOperation::class.java)
        }
    }

    // The callback is stored before the connect operation runs. The `as Reader` cast throws if
    // execute returns null.
    override fun onConnectReader(
        reader: Reader,
        connectionConfiguration: ConnectionConfiguration,
        requestReconnection: (() -> Unit)?
    ): Reader {
        this.requestReconnection = requestReconnection
        operationInProgress = makeConnectReaderOperation(reader)
        return operationInProgress.execute() as Reader
    }

    // The status manager gets the reader and cancel handle before the reconnect operation starts,
    // so a cancel can be routed while execute is running.
    override fun reconnectReader(reader: Reader, cancelReconnect: Cancelable): Reader {
        logger.d("reconnectReader")
        statusManager.startReconnecting(reader, cancelReconnect)
        operationInProgress = makeReconnectReaderOperation(reader)
        return operationInProgress.execute() as Reader
    }

    // Follows the same three cases as cancelDiscoverReaders, using ReconnectReaderOperation.
    override fun cancelReconnectReader() {
        val operation = operationInProgress
        when (operation) {
            is ReconnectReaderOperation -> operation.cancel()
            is Adapter.NullOperation -> setOperationToCancel(ReconnectReaderOperation::class.java)
            else -> logUnexpectedOperationInProgressWarning(ReconnectReaderOperation::class.java)
        }
    }

    // Acts only when a reader is connected and the subclass can build a hardware reader for it. It
    // returns early only when execute yields a non-null value; every other path reaches the
    // warning log.
    override fun disconnectReader() {
        statusManager.getConnectedReader()?.let {
            makeHardwareReader(it)?.let { reader ->
                logger.d("disconnectReader")
                operationInProgress = DisconnectReaderOperation(reader)
                if (operationInProgress.execute() != null) return
            }
        }

        logger.w("skipping disconnectReader")
    }

    override fun collectPaymentMethod(
        paymentMethodCollectionType: PaymentMethodCollectionType
    ): PaymentMethodData {
        logger.d(
            "collectPaymentMethod",
            "amount" to paymentMethodCollectionType.amount.toString(),
            "type" to paymentMethodCollectionType.toString()
        )
        // Stored before execute so EMV, magstripe and cancellation callbacks can reach it as a
        // CardReadOperation.
        operationInProgress = CollectPaymentMethodOperation(paymentMethodCollectionType)

        return operationInProgress.execute() as PaymentMethodData
    }

    // A null attempt is ignored. Otherwise the state machine is refreshed once with the new
    // attempt, and again with NO_CARD if that attempt leaves the transaction completed and ended.
    override fun onChargeAttemptChanged(chargeAttempt: ChargeAttempt?) {
        if (chargeAttempt != null) {
            transactionManager.updateChargeAttempt(chargeAttempt)
            update()

            if (transactionManager.getState()?.chargeAttempt is ChargeAttempt.CompletedAttempt) {
                transactionManager.endTransaction()
                update(CardStatus.NO_CARD)
            }
        }
    }

    override fun readReusableCard(): PaymentMethodData {
        logger.d("readReusableCard")
        operationInProgress = ReadReusableCardOperation()

        return operationInProgress.execute() as PaymentMethodData
    }

    // Only card-read operations can be cancelled here; with any other operation, or none, the
    // request is silently dropped and nothing is recorded for later.
    override fun cancelCollectPaymentMethod() {
        val operation = operationInProgress
        if (operation is CardReadOperation) operation.startCancel()
    }

    // A missing collectible payment is reported as CARD_REMOVED rather than returning null.
    override fun collectiblePayment(): CollectiblePayment {
        val collectiblePayment: CollectiblePayment? = transactionManager.collectiblePayment()
        return collectiblePayment ?: throw TerminalException(
            TerminalErrorCode.CARD_REMOVED,
            "Failed to retrieve payment method data"
        )
    }

    // Maps only two failure types: IllegalStateException becomes UNEXPECTED_OPERATION and
    // NotImplementedError becomes UNSUPPORTED_OPERATION. Other exceptions propagate unchanged.
    override fun handleAuthResponse(tlvBlob: String): Deferred<TransactionResult> {
        return try {
            transactionManager.handleAuthResponse(tlvBlob)
        } catch (e: IllegalStateException) {
            throw TerminalException(
                TerminalErrorCode.UNEXPECTED_OPERATION,
                "Payment manager does not exist"
            )
        } catch (e: NotImplementedError) {
            throw TerminalException(
                TerminalErrorCode.UNSUPPORTED_OPERATION,
                "Not implemented for this reader"
            )
        }
    }

    override fun checkForUpdate(failSilently: Boolean): ReaderSoftwareUpdate? {
        logger.d("checkForUpdate")

        // The result comes from CheckForUpdateOperation.onReturnCurrentVersion, which runs after
        // the reader reports its settings through the configuration listener.
        operationInProgress = CheckForUpdateOperation(failSilently)
        return operationInProgress.execute() as ReaderSoftwareUpdate?
    }

    override fun installUpdate(update: ReaderSoftwareUpdate) {
        logger.d("installUpdate")

        // Progress, completion, cancellation and errors arrive through the installer and
        // update-listener subscriptions registered in init.
        operationInProgress = InstallUpdateOperation(update)
        operationInProgress.execute()
    }

    // Follows the same three-way pattern as the other cancel methods, calling startCancel when an
    // install is active.
    override fun cancelInstallUpdate() {
        val operation = operationInProgress
        when (operation) {
            is InstallUpdateOperation -> operation.startCancel()
            is Adapter.NullOperation -> setOperationToCancel(InstallUpdateOperation::class.java)
            else -> logUnexpectedOperationInProgressWarning(InstallUpdateOperation::class.java)
        }
    }

    override fun startSession(reader: Reader) {
        logger.d("startSession")

        operationInProgress = StartSessionOperation(reader)
        operationInProgress.execute()
    }

    override fun requestReaderBatteryInfo(endPolling: () -> Unit): ReaderBatteryInfo? {
        logger.d("requestReaderBatteryInfo")
        // Saved before the operation starts so a later disconnect can stop the polling loop that
        // requested this reading.
        endBatteryInfoPolling = endPolling

        operationInProgress = RequestReaderBatteryInfoOperation()
        return operationInProgress.execute() as ReaderBatteryInfo?
    }

    // Checks run in a fixed order and the first failing one returns false with a log line: the
    // reader does not support on-reader tipping, the circuit-breaker flag is on, skipTipping is
    // set, there is no config, or there is no config for the amount's currency. For example, a
    // config with entries for two other currencies finds no match, and the log lists both keys
    // joined by a comma.
    private fun shouldStartTipping(
        tippingConfig: TippingConfigPb?,
        amount: Amount,
        skipTipping: Boolean = false
    ): Boolean {
        val connectedReader = statusManager.getConnectedReader()
        val deviceType = connectedReader?.deviceType
        // When there is no connected reader or its device type is null, the capability check is
        // skipped and the remaining checks decide.
        if (connectedReader != null && deviceType != null) {
            if (!deviceType.supportsOnReaderTipping()) {
                logger.i("Not starting the tipping flow because device doesn't " +
                    "support on reader tipping")
                return false
            }
        }
        // The feature flag overrides everything after it, including a valid config for the
        // currency.
        if (featureFlagsRepository.getFeatureFlags().wp3_tipping_android_sdk_circuit_breaker) {
            logger.i("Not starting the tipping flow because the circuit breaker" +
                " is enabled")
            return false
        }
        if (skipTipping) {
            logger.i("Not starting the tipping flow because the skip tipping flag is set to true")
            return false
        }
        val localizedTippingConfig = tippingConfig?.localized_tipping_config
        // A null TippingConfigPb, a null map and an empty map are all treated alike here.
        if (localizedTippingConfig.isNullOrEmpty()) {
            logger.i("Not starting the tipping flow because there is no tipping config")
            return false
        }
        // The lookup key is the transaction amount's currencyCode, which must match a key in the
        // map exactly.
        val tippingConfigCurrency = localizedTippingConfig[amount.currencyCode]
        if (tippingConfigCurrency == null) {
            val currencies = localizedTippingConfig.keys.joinToString(",")
            logger.i(
                "Tipping flow will not start because there are no tipping configs match. " +
                    "the transaction used for the currency. " +
                    "Tipping currencies: $currencies. Transaction currency: ${amount.currencyCode}"
            )
            return false
        }
        logger.i("Starting tipping flow with currency: ${amount.currencyCode}")
        return true
    }

    // Blocks the calling thread until the reader reports CARD_REMOVED. Events of other types are
    // filtered out. blockingFirst throws if the stream ends without a match.
    private fun waitForCardRemoval() {
        logger.d("Waiting for card removal")
        val cardRemovalEvent = readerStatusListener.readerEventObservable
            .filter { it == ReaderEvent.CARD_REMOVED }
        cardRemovalEvent.blockingFirst()
        logger.d("Card Removed")
    }

    // Blocks until either a transaction result or a cancellation arrives, whichever comes first.
    // Both streams are mapped to Unit so they can be merged.
    private fun waitForTransactionResult() {
        logger.d("Waiting for Transaction Result")
        val transactionResult = readerStatusListener.transactionResultObservable.map { Unit }
        val cancellationResult = readerStatusListener.readerCancellationObservable.map { Unit }
        transactionResult.mergeWith(cancellationResult).blockingFirst()
        logger.d("Transaction Result Received")
    }

    // Reconnection defaults; DEFAULT_ATTEMPT_DELAY_MILLIS is 1000 ms, that is, one second between
    // attempts.
    companion object {
        const val DEFAULT_RECONNECTION_TIMEOUT = 30000L
        const val DEFAULT_RECONNECTION_MAX_ATTEMPTS = 4
        const val DEFAULT_ATTEMPT_DELAY_MILLIS: Long = 1000

        const val RECONNECTION_OUTCOME_TAG_KEY = "reconnection_outcome"
    }

    // May return null. disconnectReader then skips the disconnect, and StartSessionOperation
    // reports UNEXPECTED_SDK_ERROR.
    protected abstract fun makeHardwareReader(reader: Reader): com.stripe.core.hardware.Reader?
    protected abstract fun makeDiscoverReadersOperation(
        config: DiscoveryConfiguration,
        listener: DiscoveryListener
    ): DiscoverReadersOperation

    protected abstract fun makeConnectReaderOperation(reader: Reader): ConnectReaderOperation
    protected abstract fun makeReconnectReaderOperation(reader: Reader): ReconnectReaderOperation
    // Open so subclasses can change how locations are found. The default asks resourceRepository
    // for the given serials.
    protected open fun getLocationsForDiscovery(deviceSerials: List<String>): Map<String, Location?> {
        return resourceRepository.getReaderLocations(deviceSerials)
    }

    // For example, WISEPAD_3 maps to TRADITIONAL and STRIPE_M2 maps to QUICK. Any device type not
    // listed throws UNEXPECTED_SDK_ERROR instead of falling back to a default.
    protected fun emvTransactionTypeForDeviceType(deviceType: com.stripe.stripeterminal.external.models.DeviceType): TransactionType {
        return when (deviceType) {
            DeviceType.CHIPPER_1X,
            DeviceType.CHIPPER_2X,
            DeviceType.STRIPE_M2,
            DeviceType.WISECUBE -> TransactionType.QUICK
            DeviceType.WISEPAD_3,
            DeviceType.WISEPAD_3S -> TransactionType.TRADITIONAL
            else -> throw (TerminalException(
                TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                "Unexpected device type"
            ))
        }
    }

    // Only refreshes the state machine with each card status; errors go to onUnexpectedFailure
    // like every other subscription.
    private fun listenToApplicationStateChanges(listener: ReactiveEmvTransactionListener) {
        compositeDisposable.add(
            listener.cardStatusObservable
                .observeOn(scheduler)
                .subscribe(
                    { status -> update(status) },
                    { exception -> onUnexpectedFailure(exception) }
                )
        )
    }

    // The disconnect cause is routed by operation: a running DisconnectReaderOperation completes,
    // an InstallUpdateOperation ignores it, and anything else, including no operation, goes to
    // onDisconnect with the cause.
    internal fun registerReaderDisconnectHandler() {
        readerDisconnectSubscription = readerStatusListener.readerDisconnectObservable
            .observeOn(scheduler)
            .subscribe(
                { disconnectCause ->
                    when (operationInProgress) {
                        is DisconnectReaderOperation ->
                            (operationInProgress as DisconnectReaderOperation)
                                .onDisconnect()
                        is InstallUpdateOperation -> {} // noop
                        else -> onDisconnect(disconnectCause)
                    }
                },
                { e -> onUnexpectedFailure(e) }
            ).also { disposable -> compositeDisposable.add(disposable) }
    }

    // CompositeDisposable.remove also disposes the removed subscription. The field keeps its
    // reference afterwards.
    internal fun removeReaderDisconnectHandler() {
        readerDisconnectSubscription
            ?.let { disposable ->
                compositeDisposable.remove(disposable)
            }
    }

    // Both reader settings fields are acted on only while a CheckForUpdateOperation is running; at
    // any other time they are dropped.
    private fun register(listener: ReactiveConfigurationListener) {
        compositeDisposable.add(
            listener.readerSettingsObservable
                .observeOn(scheduler)
                .subscribe(
                    { readerSettings ->
                        readerSettings.merchantNameAndLocation?.let {
                            // The merchant name and location string is parsed into
                            // MerchantNameData, which drives the version check in
                            // onReturnCurrentVersion.
                            if (operationInProgress is CheckForUpdateOperation) {
                                val merchantNameData =
                                    MerchantNameData.parseMerchantName(it)
                                (operationInProgress as CheckForUpdateOperation)
                                    .onReturnCurrentVersion(merchantNameData)
                            }
                        }
                        // The parsed domestic debit AIDs replace the list held by the transaction
                        // repository.
                        readerSettings.domesticDebitAidList?.let { domesticDebitAidList ->
                            if (operationInProgress is CheckForUpdateOperation) {
                                val domesticDebitAids =
                                    domesticDebitAidsParser.parse(domesticDebitAidList)
                                transactionManager.transactionRepository.domesticDebitAids = domesticDebitAids
                            }
                        }
                    },
                    { exception -> onUnexpectedFailure(exception) }
                )
        )
    }

    // The transaction manager sees every magstripe result, but only a MagStripeReadSuccess turns
    // into PaymentMethodData for a waiting card-read operation.
    private fun register(listener: ReactiveMagstripeTransactionListener) {
        listener.magStripeReadResultObservable
            .observeOn(scheduler)
            .subscribe(
                { magstripeData ->
                    transactionManager.handleMagstripeRead(magstripeData)

                    if (magstripeData is MagStripeReadSuccess) {
                        val transaction = transactionManager.getState()
                        // Takes the fallback reason from the current transaction state, so it is
                        // null when there is no transaction.
                        val paymentMethodData = PaymentMethodDataMaker.newMsrData(
                            magstripeData,
                            transaction?.fallbackReason
                        )

                        // Any other operation type leaves the read data unused, but the state
                        // machine is still refreshed below.
                        val operation = operationInProgress
                        if (operation is CardReadOperation) {
                            operation.setPaymentMethodData(paymentMethodData)
                        }
                    }

                    update()
                },
                { exception -> onUnexpectedFailure(exception) }
            )
            .addTo(compositeDisposable)
    }

    // Four EMV streams are added as one batch: auth requests, confirmation requests, card status
    // and transaction results.
    private fun register(listener: ReactiveEmvTransactionListener) {
        compositeDisposable.addAll(
            listener.authRequestObservable
                .observeOn(scheduler)
                .subscribe(
                    { authRequest ->
                        transactionManager.handleAuthRequest(authRequest)

                        // The card data handed to the operation is built only from the request's
                        // TLV blob, after the transaction manager has handled the full request.
                        val paymentMethodData = PaymentMethodDataMaker.newEmvData(authRequest.tlvBlob)

                        val operation = operationInProgress
                        if (operation is CardReadOperation) {
                            operation.setPaymentMethodData(paymentMethodData)
                        }
                        update()
                    },
                    { exception -> onUnexpectedFailure(exception) }
                ),
            listener.confirmationRequestObservable
                .observeOn(scheduler)
                .subscribe(
                    { confirmationRequest ->
                        when (confirmationRequest) {
                            is Optional.Present -> {
                                transactionManager.handleConfirmationRequest(
                                    confirmationRequest.value
                                )
                            }
                            is Optional.Absent -> {
                                transactionManager.clearConfirmationRequest()
                            }
                            else -> {
                            }
                        }
                        // Passes the listener's current card status rather than relying on
                        // update's NO_CARD default.
                        update(emvTransactionListener.cardStatus())
                    },
                    { exception -> onUnexpectedFailure(exception) }
                ),
            listener.cardStatusObservable
                .observeOn(scheduler)
                .subscribe(
                    { status ->
                        if (operationInProgress is CardReadOperation &&
                            status === CardStatus.CARD_PROCESSING
                        ) {
                            (operationInProgress as CardReadOperation).onCardProcessing()
                        }
                        // The operation is told about CARD_PROCESSING before the transaction
                        // manager, so a later REMOVE_CARD message is not mistaken for a card left
                        // from an earlier transaction.
                        transactionManager.handleCardStatus(status)
                        update(status)
                    },
                    { exception -> onUnexpectedFailure(exception) }
                ),
            listener.transactionResultObservable
                .observeOn(scheduler)
                .subscribe(
                    { transactionResultData ->
                        if (operationInProgress is CardReadOperation) {
                            // Cancellation is settled here before the transaction manager handles
                            // the result, and only when a card-read operation is running.
                            val operation = operationInProgress as CardReadOperation
                            // CANCELED always completes a cancel. DECLINED, TERMINATED and
                            // MOBILE_WALLET_TOO_MANY_TAPS complete one only after startCancel.
                            // Trace: the user cancels, isCancelled becomes true, the reader
                            // reports TERMINATED, and completeCancel clears the flag and sets
                            // CANCELED. Other results leave the operation alone.
                            when (transactionResultData.result) {
                                TransactionResult.Result.CANCELED ->
                                    operation.completeCancel(CancellationType.CANCEL_DURING_OPERATION)
                                TransactionResult.Result.DECLINED,
                                TransactionResult.Result.TERMINATED,
                                TransactionResult.Result.MOBILE_WALLET_TOO_MANY_TAPS -> {
                                    if (operation.isCancelled) {
                                        operation.completeCancel(CancellationType.CANCEL_DURING_OPERATION)
                                    }
                                }
                                else -> {
                                }
                            }
                        }

                        // Runs for every result, whether or not a card-read operation was waiting.
                        transactionManager.handleTransactionResult(transactionResultData)
                        update()
                    },
                    { exception -> onUnexpectedFailure(exception) }
                )
        )
    }

    // Subscribes to all reader-status streams as one batch: messages, events, selection and input
    // requests, connection, reader info, discovery, battery, busy, exceptions, cancellation and
    // tip results.
    private fun register(listener: ReactiveReaderStatusListener) {
        compositeDisposable.addAll(
            listener.readerDisplayMessageObservable
                .observeOn(scheduler)
                .subscribe(
                    { displayMessage ->
                        if (displayMessage === ReaderDisplayMessage.REMOVE_CARD) {
                            // Reported as CARD_IDLE even when no card-read operation is running.
                            update(CardStatus.CARD_IDLE)
                        }

                        (operationInProgress as? CardReadOperation)?.let { operation ->
                            ReaderDisplayMessageMaker.fromCoreObject(displayMessage)?.let {
                                // Core messages with no external equivalent map to null and are
                                // not shown.
                                operation.onRequestDisplayReaderMessage(it)
                            }
                        }
                    },
                    { exception -> onUnexpectedFailure(exception) }
                ),

            listener.readerEventObservable
                .observeOn(scheduler)
                .subscribe(
                    { readerEvent ->
                        ReaderEventMaker.fromCoreObject(readerEvent)?.let {
                            // Events that ReaderEventMaker cannot translate are dropped.
                            statusManager.reportReaderEvent(it)
                        }
                    },
                    { exception -> onUnexpectedFailure(exception) }
                ),

            listener.applicationSelectionRequestObservable
                .observeOn(scheduler)
                .subscribe(
                    {
                        (operationInProgress as? CardReadOperation)?.let { operation ->
                            operation.onApplicationSelectionRequested()
                        }
                    },
                    { exception -> onUnexpectedFailure(exception) }
                ),

            listener.accountTypeSelectionRequestObservable
                .observeOn(scheduler)
                .subscribe(
                    {
                        (operationInProgress as? CardReadOperation)?.let { operation ->
                            operation.onAccountTypeSelectionRequested()
                        }
                    },
                    { exception -> onUnexpectedFailure(exception) }
                ),

            listener.readerConfigurationObservable
                .observeOn(scheduler)
                .subscribe(
                    { readerTypes ->
                        (operationInProgress as? CardReadOperation)?.let { operation ->
                            val readerInput = ReaderInputOptions(
                                readerTypes.map { translateReaderType(it) }
                            )
                            // Sets waitingForInput before asking the status manager to prompt,
                            // through onRequestReaderInput.
                            operation.onRequestReaderInput(readerInput)
                        }
                    },
                    { exception -> onUnexpectedFailure(exception) }
                ),

            listener.readerConnectObservable
                .observeOn(scheduler)
                .subscribe(
                    { hardwareReader ->
                        (operationInProgress as? ConnectReaderOperation)?.let {
                            // A connected reader is delivered only to a running connect or
                            // reconnect operation; otherwise it is dropped.
                            it.onConnectDevice(hardwareReader)
                        }
                    },
                    { exception -> onUnexpectedFailure(exception) }
                ),
            listener.readerInfoObservable
                .observeOn(scheduler)
                .subscribe(
                    {
                        // Reader info from the USB adapter during discovery is ignored
                        if (this !is BbposUsbAdapterLegacy || operationInProgress !is DiscoverReadersOperation) {
                            // Reader info goes only to a connect or reconnect operation. Any other
                            // operation logs a warning, apart from the USB discovery case excluded
                            // above.
                            if (operationInProgress is ConnectReaderOperation) {
                                (operationInProgress as ConnectReaderOperation).onReportReaderInfo(it)
                            } else {
                                logUnexpectedOperationInProgressWarning(ConnectReaderOperation::class.java)
                            }
                        }
                    },
                    { exception -> onUnexpectedFailure(exception) }
                ),
            listener.readerDiscoveryObservable
                .observeOn(scheduler)
                .subscribe(
                    {
                        // Discovered readers that arrive while no discovery is running are logged
                        // and dropped.
                        if (operationInProgress is DiscoverReadersOperation) {
                            (operationInProgress as DiscoverReadersOperation).onUpdateDiscoveredReaders(it)
                        } else {
                            logUnexpectedOperationInProgressWarning(DiscoverReadersOperation::class.java)
                        }
                    },
                    { exception -> onUnexpectedFailure(exception) }
                ),

            listener.readerLowBatteryObservable
                .observeOn(scheduler)
                .subscribe(
                    { _ ->
                        statusManager.reportLowBatteryWarning()
                    },
                    { exception -> onUnexpectedFailure(exception) }
                ),

            listener.readerDeviceBusyObservable
                .observeOn(scheduler)
                .subscribe(
                    {
                        // At most one delayed update is pending. For example, three busy events
                        // 300 ms apart schedule a single update one second after the first, and
                        // the later two are ignored.
                        if (deviceBusyDisposable?.isDisposed != false) {
                            deviceBusyDisposable =
                                scheduler.scheduleDirect(
                                    {
                                        try {
                                            update()
                                        } catch (ex: Exception) {
                                            // scheduleDirect has no error callback, so failures
                                            // from the delayed update are routed to
                                            // onUnexpectedFailure here.
                                            onUnexpectedFailure(ex)
                                        }
                                    },
                                    1,
                                    TimeUnit.SECONDS
                                )
                        }
                    },
                    { exception -> onUnexpectedFailure(exception) }
                ),

            listener.readerExceptionObservable
                .observeOn(scheduler)
                .subscribe(
                    { exception ->
                        onUnexpectedFailure(exception)
                    },
                    { exception -> onUnexpectedFailure(exception) }
                ),

            listener.readerCancellationObservable
                .observeOn(scheduler)
                .subscribe(
                    { reason ->
                        if (operationInProgress is CollectPaymentMethodOperation) {
                            (operationInProgress as CollectPaymentMethodOperation)
                                .completeCancel(reason)
                        } else if (operationInProgress is ReadReusableCardOperation) {
                            (operationInProgress as ReadReusableCardOperation)
                                .completeCancel(reason)
                        }
                    },
                    { exception -> onUnexpectedFailure(exception) }
                ),
            listener.readerTipSelectionResultObservable
                .observeOn(scheduler)
                .subscribe(
                    { tipSelectionResult ->
                        logger.i("Tip result: $tipSelectionResult")
                        // The tip result goes to the transaction manager and not to the operation,
                        // so the payment flow moves on through the state machine refresh.
                        transactionManager.updateWithTipResult(tipSelectionResult)
                        update()
                    },
                    { exception -> onUnexpectedFailure(exception) }
                )
        )
    }

    // Any UpdateOperation receives update exceptions, except an install that startCancel has
    // already marked as cancelled.
    private fun register(listener: ReactiveReaderUpdateListener) {
        compositeDisposable.add(
            listener.readerUpdateExceptionObservable
                .observeOn(scheduler)
                .subscribe(
                    { exception ->
                        if (operationInProgress is UpdateOperation<*>) {
                            // The existing note below applies: for a cancelled install, the error
                            // is left to completeCancel, so the caller sees CANCELED rather than
                            // the update exception.
                            if (operationInProgress is InstallUpdateOperation) {
                                // A cancelled install ends with a CANCELED error
                                // instead of the update exception
                                if (!(operationInProgress as InstallUpdateOperation).cancelled) {
                                    (operationInProgress as UpdateOperation<*>).onUpdateException(exception)
                                }
                            } else {
                                (operationInProgress as UpdateOperation<*>).onUpdateException(exception)
                            }
                        }
                    },
                    { error -> onUnexpectedFailure(error) }
                )
        )
    }

    // Installer exceptions go to onFailure whatever the current operation is. Completion, progress
    // and cancellation reach only an InstallUpdateOperation.
    private fun register(installer: UpdateInstaller) {
        compositeDisposable.addAll(
            installer.readerUpdateExceptionObservable
                .observeOn(scheduler)
                .subscribe(
                    { exception ->
                        onFailure(TerminalExceptionMaker.fromReaderUpdateException(exception))
                    },
                    { error -> onUnexpectedFailure(error) }
                ),

            installer.readerUpdateCompleteObservable
                .observeOn(scheduler)
                .subscribe(
                    {
                        // completeUpdates ends the update operation and completes the install with
                        // a null result.
                        if (operationInProgress is InstallUpdateOperation) {
                            (operationInProgress as InstallUpdateOperation).completeUpdates()
                        }
                    },
                    { error -> onUnexpectedFailure(error) }
                ),

            installer.readerUpdateProgressObservable
                .observeOn(scheduler)
                .subscribe(
                    { progress ->
                        if (operationInProgress is InstallUpdateOperation) {
                            (operationInProgress as InstallUpdateOperation).onReportUpdateProgress(
                                progress.toFloat()
                            )
                        }
                    },
                    { error -> onUnexpectedFailure(error) }
                ),

            installer.readerUpdateCancelledObservable
                .observeOn(scheduler)
                .subscribe(
                    {
                        // Yields CANCELED for the install. Outside an install, the event is
                        // ignored.
                        if (operationInProgress is InstallUpdateOperation) {
                            (operationInProgress as InstallUpdateOperation).completeCancel()
                        }
                    },
                    { error -> onUnexpectedFailure(error) }
                )
        )
    }

    // All three managers are ended and the state machine is refreshed before the exception is set
    // on the current operation, so state is already reset when the operation fails.
    protected open fun onFailure(e: TerminalException) {
        transactionManager.endTransaction()
        connectionManager.endOperation()
        updateManager.endOperation()
        update()
        operationInProgress.setException(e)
    }

    // Every throwable is logged. Reconnect operations are excluded as the existing note says, and
    // a throwable without a message becomes "Unexpected failure".
    internal fun onUnexpectedFailure(t: Throwable) {
        logger.e(t)
        if (operationInProgress is ReconnectReaderOperation) {
            // The reconnect operation handles its own failures
            return
        }
        val exception = TerminalException(
            TerminalErrorCode.UNEXPECTED_SDK_ERROR,
            t.message ?: "Unexpected failure"
        )
        onFailure(exception)
    }

    // The flags track where the card read is, so completeCancel and REMOVE_CARD messages can tell
    // a genuine user cancel or leftover card from the reader ending the previous transaction.
    private abstract inner class CardReadOperation : ReaderOperation<PaymentMethodData>() {
        /**
         * True only while endPreviousTransaction waits for the reader, or until completeCancel
         * consumes it.
         */
        private var endingPrevious = false
        private var processingInitiated = false
        private var waitingForInput = false
        /**
         * Set by startCancel and cleared by completeCancel; readable from the transaction-result
         * callback.
         */
        internal var isCancelled = false
            private set

        /**
         * Does nothing when there is no transaction or it is a DISPLAY_CART transaction. Otherwise
         * it ends the transaction and blocks: on card removal if a card is present, or on a result
         * or cancellation if there is no card.
         */
        private fun endTransactionUnlessDisplayingCart() {
            val transaction = transactionManager.getState()
            if (transaction != null &&
                transaction.type != com.stripe.core.transaction.Transaction.Type.DISPLAY_CART
            ) {
                transactionManager.endTransaction()
                update()
                // wait until the reader has processed the end of the transaction
                if (emvTransactionListener.cardStatus() !== CardStatus.NO_CARD) {
                    waitForCardRemoval()
                } else {
                    waitForTransactionResult()
                }
            }
        }

        /**
         * The flag covers the blocking wait, so cancellations and REMOVE_CARD messages caused by
         * ending the old transaction do not fail the new operation.
         */
        protected fun endPreviousTransaction() {
            endingPrevious = true
            endTransactionUnlessDisplayingCart()
            endingPrevious = false
        }

        /**
         * Only marks the cancel and ends the transaction. The CANCELED exception is set later by
         * completeCancel, once the reader reports a cancellation or terminating result.
         */
        internal fun startCancel() {
            isCancelled = true
            transactionManager.endTransaction()
            update()
        }

        /**
         * There are four cases. While ending a previous transaction, the flag is cleared and no
         * exception is set. After startCancel, the flag is cleared. An idle cancel ends the
         * transaction and refreshes state. Any other cancel ends the transaction without
         * refreshing. Every case except the first sets CANCELED.
         */
        internal fun completeCancel(
            cancellationType: CancellationType
        ) {
            if (endingPrevious) {
                logger.d("Previous cancel complete")
                endingPrevious = false
                return
            } else if (isCancelled) {
                isCancelled = false
            } else if (cancellationType == CancellationType.CANCEL_WHILE_IDLE) {
                transactionManager.endTransaction()
                update()
            } else {
                transactionManager.endTransaction()
            }

            setException(
                TerminalException(
                    TerminalErrorCode.CANCELED,
                    "CollectPaymentMethod was canceled by the user"
                )
            )
        }

        /**
         * The card data becomes the operation's result through set.
         */
        fun setPaymentMethodData(paymentMethodData: PaymentMethodData) =
            set(paymentMethodData)

        /**
         * Marks that the reader is waiting on the customer, which suppresses the
         * CARD_LEFT_IN_READER failure for a later REMOVE_CARD message.
         */
        fun onApplicationSelectionRequested() {
            waitingForInput = true
        }

        fun onAccountTypeSelectionRequested() {
            waitingForInput = true
        }

        /**
         * Marks that the card is being processed, so a later REMOVE_CARD is treated as the normal
         * end of a read.
         */
        fun onCardProcessing() {
            processingInitiated = true
        }

        internal fun onRequestReaderInput(options: ReaderInputOptions) {
            waitingForInput = true
            statusManager.requestReaderInput(options)
        }

        /**
         * Every message is forwarded to the status manager first. A REMOVE_CARD that arrives
         * before any input request, processing, or previous-transaction ending fails the operation
         * through onFailure.
         */
        internal fun onRequestDisplayReaderMessage(message: com.stripe.stripeterminal.external.models.ReaderDisplayMessage) {
            statusManager.requestReaderDisplayMessage(message)

            if (message === com.stripe.stripeterminal.external.models.ReaderDisplayMessage.REMOVE_CARD) {
                if (!waitingForInput && !processingInitiated && !endingPrevious) {
                    // A card from an earlier transaction is still in the reader
                    onFailure(
                        TerminalException(
                            TerminalErrorCode.CARD_LEFT_IN_READER,
                            "Remove card before starting another transaction"
                        )
                    )
                }
            }
        }
    }

    // Subclasses implement discovery. Readers reported by the status listener arrive through
    // onUpdateDiscoveredReaders.
    protected abstract inner class DiscoverReadersOperation : ReaderOperation<Void>() {
        abstract fun cancel(cancelPending: Boolean)
        abstract fun onUpdateDiscoveredReaders(readers: Set<com.stripe.core.hardware.Reader>)
    }

    protected inner class DisconnectReaderOperation(
        private val reader: com.stripe.core.hardware.Reader
    ) : ReaderOperation<Void>() {
        /**
         * Ends polling, the transaction and any update before starting the disconnect, and
         * refreshes with NO_CARD. The result is provided by onDisconnect when the disconnect
         * handler sees the reader go.
         */
        override fun execute(): Void? {
            endBatteryInfoPolling()
            transactionManager.endTransaction()
            updateManager.endOperation()
            connectionManager.startDisconnect(reader)
            update(CardStatus.NO_CARD)
            // we can reset the session token listener when disconnect occurs
            sessionTokenRepository.setSessionTokenListener(null)
            return get()
        }

        /**
         * Ends the connection operation and refreshes state before completing with a null result.
         */
        fun onDisconnect() {
            connectionManager.endOperation()
            update()
            set(null)
        }
    }

    // Receives both the connected hardware reader and its reported info from the status listener
    // callbacks.
    protected abstract inner class ConnectReaderOperation : ReaderOperation<Reader>() {
        abstract fun onConnectDevice(reader: com.stripe.core.hardware.Reader)
        abstract fun onReportReaderInfo(readerInfo: ReaderInfo)
    }

    // Being a ConnectReaderOperation, a reconnect also receives connect and reader-info events,
    // and onUnexpectedFailure leaves its failures to it.
    protected abstract inner class ReconnectReaderOperation : ConnectReaderOperation() {
        abstract fun cancel()
    }

    internal inner class CheckForUpdateOperation(private val failSilently: Boolean) :
        UpdateOperation<ReaderSoftwareUpdate?>() {
        /**
         * Starting the check makes the reader report its settings. The configuration listener then
         * calls onReturnCurrentVersion, which supplies the result.
         */
        override fun execute(): ReaderSoftwareUpdate? {
            updateManager.startCheckForUpdates()
            update()
            return get()
        }

        /**
         * Delegates to checkTmsTargetVersionFlow, passing this operation.
         */
        suspend fun checkTmsTargetVersion(reader: Reader): Flow<ReaderSoftwareUpdate?> =
            checkTmsTargetVersionFlow(reader, this@CheckForUpdateOperation)

        /**
         * Runs on the scheduler. It records the reported config hash as the reader's settings
         * version, downloads the configuration, saves reconnect parameters, and then builds an
         * update or null. Without a connected reader it fails with UNEXPECTED_SDK_ERROR.
         */
        fun onReturnCurrentVersion(merchantNameData: MerchantNameData) {
            scheduler.scheduleDirect {
                statusManager.getConnectedReader()?.let { connectedReader ->
                    connectedReader.settingsVersion = merchantNameData.configHash
                    val update: ReaderSoftwareUpdate? = try {
                        val config = updateClient.downloadMobilePosConfig(
                            merchantNameData
                        )
                        saveReconnectParams(config)

                        // Either the feature flag or the build constant selects fetchUpdate.
                        // runBlocking holds the scheduler thread until that suspend call returns.
                        if (featureFlagsRepository.getFeatureFlags().enableBbposVersioning ||
                            BuildConfig.BBPOS_VERSIONING
                        ) {
                            runBlocking { fetchUpdate(connectedReader) }
                        } else {
                            ReaderSoftwareUpdateMaker.create(
                                connectedReader,
                                merchantNameData,
                                config,
                                featureFlagsRepository
                            )
                        }
                    } catch (e: ReaderUpdateException) {
                        // If failSilently is false, the error ends the operation through onFailure
                        // and the rest of the block is skipped. If it is true, the result is
                        // simply null.
                        if (!failSilently) {
                            return@scheduleDirect onFailure(TerminalExceptionMaker.fromReaderUpdateException(e))
                        }
                        null
                    } catch (e: Exception) {
                        // Other exceptions follow the same rule, but go through
                        // onUnexpectedFailure, which reports UNEXPECTED_SDK_ERROR.
                        if (!failSilently) return@scheduleDirect onUnexpectedFailure(e)
                        null
                    }

                    // Reached on success or after a silent failure, so a silent failure still ends
                    // the update operation and completes with null.
                    updateManager.endOperation()
                    update()

                    set(update)
                } ?: setException(
                    TerminalException(
                        TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                        "No connected reader"
                    )
                )
            }
        }
    }

    private inner class CollectPaymentMethodOperation(
        val paymentMethodCollectionType: PaymentMethodCollectionType
    ) : CardReadOperation() {
        override fun execute(): PaymentMethodData {
            // Refund and Sale block in endPreviousTransaction before starting.
            // StrongCustomerAuthentication resumes the existing transaction with fixed TRADITIONAL
            // settings. SetupIntent ends a non-cart transaction without waiting for the reader.
            when (paymentMethodCollectionType) {
                is PaymentMethodCollectionType.Refund -> {
                    endPreviousTransaction()
                    transactionManager.startInteracRefund(paymentMethodCollectionType.amount, settings)
                }
                is PaymentMethodCollectionType.Sale -> {
                    endPreviousTransaction()
                    // Chooses tip selection or a direct payment start; both receive the same
                    // amount, settings and offline, deferred-authorization and domestic-debit
                    // options.
                    if (shouldStartTipping(
                            settingsRepository.getTippingConfig(),
                            paymentMethodCollectionType.amount,
                            paymentMethodCollectionType.skipTipping
                        )
                    ) {
                        transactionManager.startTippingSelection(
                            paymentMethodCollectionType.amount,
                            settings,
                            paymentMethodCollectionType.isOffline,
                            paymentMethodCollectionType.isDeferredAuthorizationCountry,
                            paymentMethodCollectionType.domesticDebitPriority
                        )
                    } else {
                        transactionManager.startPaymentMethod(
                            paymentMethodCollectionType.amount,
                            settings,
                            paymentMethodCollectionType.isOffline,
                            paymentMethodCollectionType.isDeferredAuthorizationCountry,
                            paymentMethodCollectionType.domesticDebitPriority
                        )
                    }
                }
                is PaymentMethodCollectionType.StrongCustomerAuthentication -> {
                    transactionManager.resumePaymentMethod(
                        Settings(TransactionType.TRADITIONAL, false)
                    )
                }
                is PaymentMethodCollectionType.SetupIntent -> {
                    // Unlike endPreviousTransaction, this neither sets endingPrevious nor waits
                    // for card removal or a result.
                    val transaction = transactionManager.getState()
                    if (transaction != null &&
                        transaction.type != com.stripe.core.transaction.Transaction.Type.DISPLAY_CART
                    ) {
                        transactionManager.endTransaction()
                        update()
                    }
                    transactionManager.startSetupIntentPaymentMethod(settings)
                }
            }

            update()
            return get()
        }
    }

    // Ends any existing transaction, including a DISPLAY_CART one, without waiting for the reader
    // before starting.
    private inner class ReadReusableCardOperation : CardReadOperation() {
        override fun execute(): PaymentMethodData {
            if (transactionManager.getState() != null) {
                transactionManager.endTransaction()
                update()
            }

            transactionManager.startReusableCard(settings)
            update()
            return get()
        }
    }

    internal inner class RequestReaderBatteryInfoOperation : ReaderOperation<ReaderBatteryInfo>() {
        override fun execute(): ReaderBatteryInfo? {
            // A new scope on the transaction dispatcher is made on each call. The background
            // request completes this operation, whose value execute returns.
            val scope = CoroutineScope(dispatcher)
            scope.launch {
                requestBatteryInfoInBackground(this@RequestReaderBatteryInfoOperation)
            }
            return get()
        }
    }

    internal abstract inner class UpdateOperation<T> : ReaderOperation<T>() {
        /**
         * Converts the reader update exception and fails through onFailure, which also ends every
         * manager's operation.
         */
        fun onUpdateException(exception: ReaderUpdateException) {
            onFailure(TerminalExceptionMaker.fromReaderUpdateException(exception))
        }
    }

    private inner class InstallUpdateOperation(
        private val update: ReaderSoftwareUpdate
    ) : UpdateOperation<Void>() {
        var cancelled: Boolean = false
        /**
         * ignoreUpdateExtraParams is true only when onlyInstallRequiredUpdates is set and
         * requiredAt is now or later. For example, with a future requiredAt and the flag set,
         * firmwareSpec, configSpec and keyProfileName are sent as null, while config,
         * settingsVersion and imageRef are always sent.
         */
        override fun execute(): Void? {
            // When only required updates are installed and this one isn't required yet,
            // the extra parameters are overridden with null
            val ignoreUpdateExtraParams = !update.requiredAt.before(Date()) &&
                update.onlyInstallRequiredUpdates
            val firmwareSpec = if (ignoreUpdateExtraParams) null else update.firmwareSpec
            val configSpec = if (ignoreUpdateExtraParams) null else update.configSpec
            val keyProfileName = if (ignoreUpdateExtraParams) null else update.keyProfileName

            updateManager.startInstallUpdate(
                update.config,
                configSpec,
                firmwareSpec,
                keyProfileName,
                update.settingsVersion,
                update.imageRef
            )
            update()
            return get()
        }

        /**
         * Called when the installer reports completion; it ends the update operation and completes
         * with a null result.
         */
        fun completeUpdates() {
            updateManager.endOperation()
            update()
            set(null)
        }

        fun completeCancel() {
            setException(
                TerminalException(
                    TerminalErrorCode.CANCELED,
                    "Install update was cancelled"
                )
            )
        }

        fun onReportUpdateProgress(progress: Float) =
            statusManager.reportReaderSoftwareUpdateProgress(progress)

        /**
         * Marks the install as cancelled so a following update exception is not reported, and ends
         * the update operation. CANCELED is set later by completeCancel.
         */
        fun startCancel() {
            cancelled = true
            updateManager.endOperation()
            update()
        }
    }

    internal inner class StartSessionOperation(private val reader: Reader) :
        ReaderOperation<Unit>() {
        override fun execute() {
            executeSession()
        }

        /**
         * A null hardware reader fails at once. Otherwise a coroutine on the transaction
         * dispatcher runs executeStartSession with this adapter. The value from get() is not used.
         */
        private fun executeSession() {
            val hardwareReader = makeHardwareReader(reader)

            if (hardwareReader == null) {
                setException(
                    TerminalException(
                        TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                        "Missing hardware.Reader"
                    )
                )
            } else {
                val scope = CoroutineScope(dispatcher)
                scope.launch {
                    executeStartSession(hardwareReader, this@BbposAdapterLegacy)
                }
            }
            get()
        }

        /**
         * Exposes the session start as a Flow by delegating to startSessionFlow.
         */
        suspend fun startSession(reader: com.stripe.core.hardware.Reader): Flow<Unit?> = startSessionFlow(reader)
    }
}
