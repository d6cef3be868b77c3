// Stand-in for the card-reader SDK's Terminal (com.stripe.stripeterminal, not served): the SDK's
// entry point, here driving a simulated reader (see ReaderSimulator for what a test sets up).
// Discovery reports the plugged-in readers of the configured method and ends when one connects, at
// its timeout or when canceled; connecting asks the app's ConnectionTokenProvider for a token (USB
// and Bluetooth readers also need a location); a payment intent is created for the given amount and
// metadata, collected once a card is inserted and processed (returned with the same metadata, or
// declined when the test declined the card). Work runs on one SDK thread, callbacks on the main thread.
package com.stripe.stripeterminal

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.stripe.stripeterminal.external.callable.BluetoothReaderListener
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.Cancelable
import com.stripe.stripeterminal.external.callable.ConnectionTokenCallback
import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider
import com.stripe.stripeterminal.external.callable.DiscoveryListener
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback
import com.stripe.stripeterminal.external.callable.ReaderCallback
import com.stripe.stripeterminal.external.callable.TerminalListener
import com.stripe.stripeterminal.external.callable.UsbReaderListener
import com.stripe.stripeterminal.external.models.CardPresentDetails
import com.stripe.stripeterminal.external.models.CollectConfiguration
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.ConnectionTokenException
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.DiscoveryMethod
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentIntentParameters
import com.stripe.stripeterminal.external.models.PaymentMethod
import com.stripe.stripeterminal.external.models.PaymentStatus
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.external.models.TerminalException.TerminalErrorCode
import com.stripe.stripeterminal.log.LogLevel
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class Terminal private constructor(
    private val tokenProvider: ConnectionTokenProvider,
    private val listener: TerminalListener
) {
    private class Discovery(val method: DiscoveryMethod, val listener: DiscoveryListener, val callback: Callback)
    private class Collect(val intent: PaymentIntent, val callback: PaymentIntentCallback)

    private val worker = Executors.newSingleThreadScheduledExecutor { Thread(it, "terminal-sdk").apply { isDaemon = true } }
    private val main = Handler(Looper.getMainLooper())

    // Touched on the worker thread only.
    private var discovery: Discovery? = null
    private var collect: Collect? = null
    private val created = HashMap<String, PaymentIntent>()
    private val collected = HashMap<String, ReaderSimulator.Card>()
    private var intentCount = 0

    @Volatile
    var connectionStatus = ConnectionStatus.NOT_CONNECTED
        private set

    @Volatile
    var paymentStatus = PaymentStatus.NOT_READY
        private set

    @Volatile
    var connectedReader: Reader? = null
        private set

    fun discoverReaders(config: DiscoveryConfiguration, listener: DiscoveryListener, callback: Callback): Cancelable {
        val run = Discovery(config.discoveryMethod, listener, callback)
        work {
            when {
                connectedReader != null -> fail(callback, TerminalErrorCode.UNEXPECTED_OPERATION, "Already connected to a reader")
                discovery != null -> fail(callback, TerminalErrorCode.UNEXPECTED_OPERATION, "A discovery is already running")
                else -> {
                    discovery = run
                    val readers = ReaderSimulator.readers(run.method)
                    deliver { listener.onUpdateDiscoveredReaders(readers) }
                    if (config.timeout > 0) worker.schedule({ endDiscovery(run) }, config.timeout.toLong(), TimeUnit.SECONDS)
                }
            }
        }
        return object : Cancelable {
            override fun cancel(callback: Callback) = work {
                if (discovery === run) {
                    discovery = null
                    fail(run.callback, TerminalErrorCode.CANCELED, "Discovery was canceled")
                    deliver { callback.onSuccess() }
                } else {
                    fail(callback, TerminalErrorCode.UNEXPECTED_OPERATION, "The discovery has already ended")
                }
            }
        }
    }

    /**
     * listener is never used in this stub, so no reader events, input requests or update prompts
     * reach it. The SDK reports those to the UsbReaderListener it is given.
     */
    fun connectUsbReader(
        reader: Reader,
        config: ConnectionConfiguration.UsbConnectionConfiguration,
        listener: UsbReaderListener,
        callback: ReaderCallback
    ) = connect(reader, DiscoveryMethod.USB, config.locationId, callback)

    /**
     * listener is never used in this stub, so no reader events, input requests or update prompts
     * reach it. The SDK reports those to the BluetoothReaderListener it is given.
     */
    fun connectBluetoothReader(
        reader: Reader,
        config: ConnectionConfiguration.BluetoothConnectionConfiguration,
        listener: BluetoothReaderListener,
        callback: ReaderCallback
    ) = connect(reader, DiscoveryMethod.BLUETOOTH_SCAN, config.locationId, callback)

    /**
     * config is never read in this stub, whereas the SDK applies its options, such as failIfInUse.
     */
    fun connectInternetReader(
        reader: Reader,
        config: ConnectionConfiguration.InternetConnectionConfiguration,
        callback: ReaderCallback
    ) = connect(reader, DiscoveryMethod.INTERNET, null, callback)

    /** Disconnects the connected reader; with none connected there is nothing to do and it succeeds. */
    fun disconnectReader(callback: Callback) = work {
        if (connectedReader != null) {
            collect?.let { fail(it.callback, TerminalErrorCode.CANCELED, "The reader was disconnected") }
            collect = null
            connectedReader = null
            setPaymentStatus(PaymentStatus.NOT_READY)
            setConnectionStatus(ConnectionStatus.NOT_CONNECTED)
        }
        deliver { callback.onSuccess() }
    }

    /**
     * The intent is built locally, with an id made from pi_sim_ and a running counter, and nothing
     * is sent anywhere. The SDK creates the intent through the Stripe API.
     */
    fun createPaymentIntent(params: PaymentIntentParameters, callback: PaymentIntentCallback) = work {
        when {
            connectedReader == null -> fail(callback, TerminalErrorCode.UNEXPECTED_OPERATION, "Not connected to a reader")
            params.amount <= 0 -> fail(callback, TerminalErrorCode.UNEXPECTED_OPERATION, "The amount must be greater than 0")
            params.currency.isBlank() -> fail(callback, TerminalErrorCode.UNEXPECTED_OPERATION, "A currency is required")
            else -> {
                val intent = PaymentIntent("pi_sim_${++intentCount}", amount = params.amount,
                    currency = params.currency, metadata = params.metadata)
                created[intent.id] = intent
                deliver { callback.onSuccess(intent) }
            }
        }
    }

    /**
     * config is never read in this stub, whereas the SDK applies its collection options, such as
     * skipping tipping.
     */
    fun collectPaymentMethod(intent: PaymentIntent, callback: PaymentIntentCallback, config: CollectConfiguration): Cancelable {
        val run = Collect(intent, callback)
        work {
            when {
                connectedReader == null -> fail(callback, TerminalErrorCode.UNEXPECTED_OPERATION, "Not connected to a reader")
                !created.containsKey(intent.id) -> fail(callback, TerminalErrorCode.UNEXPECTED_OPERATION, "Unknown payment intent ${intent.id}")
                collect != null -> fail(callback, TerminalErrorCode.UNEXPECTED_OPERATION, "A collection is already running")
                else -> {
                    collect = run
                    setPaymentStatus(PaymentStatus.WAITING_FOR_INPUT)
                    readCard()
                }
            }
        }
        return object : Cancelable {
            override fun cancel(callback: Callback) = work {
                if (collect === run) {
                    collect = null
                    setPaymentStatus(PaymentStatus.READY)
                    fail(run.callback, TerminalErrorCode.CANCELED, "collectPaymentMethod was canceled")
                    deliver { callback.onSuccess() }
                } else {
                    fail(callback, TerminalErrorCode.UNEXPECTED_OPERATION, "No collection is running")
                }
            }
        }
    }

    fun processPayment(intent: PaymentIntent, callback: PaymentIntentCallback) = work {
        val card = collected.remove(intent.id)
        if (connectedReader == null || card == null) {
            val problem = if (card == null) "No card was collected for ${intent.id}" else "Not connected to a reader"
            fail(callback, TerminalErrorCode.UNEXPECTED_OPERATION, problem)
            return@work
        }
        setPaymentStatus(PaymentStatus.PROCESSING)
        setPaymentStatus(PaymentStatus.READY)
        if (card.declineMessage != null) {
            // The intent stays open: another card may be collected for it.
            fail(callback, TerminalErrorCode.CARD_DECLINED, card.declineMessage)
        } else {
            created.remove(intent.id)
            // The callback gets back the same intent object that processPayment was given, with no
            // change of status. The SDK instead returns the intent as the server updated it.
            deliver { callback.onSuccess(intent) }
        }
    }

    internal fun readersChanged() = work {
        discovery?.let { run ->
            val readers = ReaderSimulator.readers(run.method)
            deliver { run.listener.onUpdateDiscoveredReaders(readers) }
        }
    }

    internal fun cardInserted() = work { readCard() }

    private fun readCard() {
        val run = collect ?: return
        val card = ReaderSimulator.takeCard() ?: return
        collect = null
        collected[run.intent.id] = card
        val intent = run.intent
        val read = PaymentIntent(intent.id, intent.paymentMethodData, intent.amount, intent.currency, intent.metadata,
            PaymentMethod(CardPresentDetails(card.brand, card.country)))
        setPaymentStatus(PaymentStatus.READY)
        deliver { run.callback.onSuccess(read) }
    }

    private fun connect(reader: Reader, method: DiscoveryMethod, locationId: String?, callback: ReaderCallback) = work {
        val problem = when {
            connectedReader != null -> "Already connected to a reader"
            !ReaderSimulator.isInReach(reader, method) -> "Reader ${reader.serialNumber} is not in reach by $method"
            locationId != null && locationId.isBlank() -> "A location is required to connect this reader"
            else -> null
        }
        if (problem != null) {
            deliver { callback.onFailure(TerminalException(TerminalErrorCode.UNEXPECTED_OPERATION, problem)) }
            return@work
        }
        setConnectionStatus(ConnectionStatus.CONNECTING)
        try {
            fetchConnectionToken()
        } catch (e: TerminalException) {
            setConnectionStatus(ConnectionStatus.NOT_CONNECTED)
            deliver { callback.onFailure(e) }
            return@work
        }
        discovery?.let { endDiscovery(it) }
        connectedReader = reader
        setConnectionStatus(ConnectionStatus.CONNECTED)
        setPaymentStatus(PaymentStatus.READY)
        deliver { callback.onSuccess(reader) }
    }

    private fun fetchConnectionToken(): String {
        val answered = CountDownLatch(1)
        var token: String? = null
        var error: ConnectionTokenException? = null
        tokenProvider.fetchConnectionToken(object : ConnectionTokenCallback {
            override fun onSuccess(fetched: String) {
                token = fetched
                answered.countDown()
            }

            override fun onFailure(e: ConnectionTokenException) {
                error = e
                answered.countDown()
            }
        })
        if (!answered.await(60, TimeUnit.SECONDS)) {
            throw TerminalException(TerminalErrorCode.UNEXPECTED_SDK_ERROR, "No connection token within 60 s")
        }
        error?.let { throw TerminalException(TerminalErrorCode.UNEXPECTED_SDK_ERROR, it.message ?: "Fetching a connection token failed") }
        return token?.takeIf { it.isNotBlank() }
            ?: throw TerminalException(TerminalErrorCode.UNEXPECTED_SDK_ERROR, "The connection token is blank")
    }

    private fun endDiscovery(run: Discovery) {
        if (discovery !== run) return
        discovery = null
        deliver { run.callback.onSuccess() }
    }

    private fun setConnectionStatus(status: ConnectionStatus) {
        if (connectionStatus == status) return
        connectionStatus = status
        deliver { listener.onConnectionStatusChange(status) }
    }

    private fun setPaymentStatus(status: PaymentStatus) {
        if (paymentStatus == status) return
        paymentStatus = status
        deliver { listener.onPaymentStatusChange(status) }
    }

    private fun fail(callback: Callback, code: TerminalErrorCode, message: String) =
        deliver { callback.onFailure(TerminalException(code, message)) }

    private fun fail(callback: PaymentIntentCallback, code: TerminalErrorCode, message: String) =
        deliver { callback.onFailure(TerminalException(code, message)) }

    private fun work(block: () -> Unit) {
        // A Terminal shut down by ReaderSimulator.reset() takes no more work.
        if (!worker.isShutdown) worker.execute(block)
    }

    private fun deliver(block: () -> Unit) {
        main.post(block)
    }

    companion object {
        @Volatile
        private var instance: Terminal? = null

        @JvmStatic
        fun isInitialized(): Boolean = instance != null

        /**
         * context and logLevel are never read in this stub, whereas the SDK uses the context for
         * its Android setup and logLevel for its logging.
         */
        @JvmStatic
        @Synchronized
        fun initTerminal(context: Context, logLevel: LogLevel, tokenProvider: ConnectionTokenProvider, listener: TerminalListener) {
            check(instance == null) { "Terminal is already initialized" }
            instance = Terminal(tokenProvider, listener)
        }

        @JvmStatic
        fun getInstance(): Terminal = instance ?: throw IllegalStateException("initTerminal must be called first")

        internal fun current(): Terminal? = instance

        @Synchronized
        internal fun shutDown() {
            instance?.worker?.shutdownNow()
            instance = null
        }
    }
}
