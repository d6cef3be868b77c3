/*
 * Ends an update check with a null result whenever the reader reports an exception; the
 * exception's contents are ignored.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.jvmcore.hardware.status.ReaderException
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

internal class TmsExceptionConsumer(
    private val channel: ProducerScope<ReaderSoftwareUpdate?>
) : Consumer<ReaderException> {

    override fun accept(it: ReaderException) {
        // Unlike TmsUpdateConsumer, this leaves the channel open.
        channel.trySendBlocking(null)
    }
}
