package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.Reader

/**
 * A listener that is called after the reader disconnects and the SDK tries to reconnect before it
 * gives up.
 *
 * If none of the reconnection attempts succeed, then [onReaderReconnectFailed] is invoked, otherwise
 * [onReaderReconnectSucceeded] will be invoked. Users may cancel the ongoing reconnection attempts
 * using the delegate provided in [onReaderReconnectStarted]
 *
 * @see [com.stripe.stripeterminal.Terminal.getConnectedReader] to retrieve the Reader from a
 * [ReaderConnectionCallback].
 */
@Deprecated("To be consolidated under Reader vs BluetoothReader")
interface BluetoothReaderReconnectionListener : ReaderReconnectionListener {

    /**
     * Called when reconnect started for a reader.
     *
     * @param cancelable The cancelable to use to signal that reconnection is no longer needed.
     * @param reader the reader we are trying to reconnect to.
     */
    override fun onReaderReconnectStarted(reader: Reader, cancelable: Cancelable)

    /**
     * Called when reconnect succeeded for a reader.
     *
     * @param reader the reader we successfully reconnected to.
     */
    override fun onReaderReconnectSucceeded(reader: Reader)

    /**
     * Called when reconnect started for a reader.
     *
     * @param cancelable The cancelable to use to signal that reconnection is no longer needed.
     *
     * @see [Cancelable.cancel] to stop the reconnection attempts.
     */
    fun onReaderReconnectStarted(cancelable: Cancelable)

    /**
     * Called when reconnect succeeded for a reader.
     */
    fun onReaderReconnectSucceeded()

}
