/*
 * Receives a list of Stripe Terminal readers.
 */
package com.ixsalia.pay.stripe

import com.stripe.stripeterminal.external.models.Reader

interface ReadersCallback {
    fun onReadersReceived(readers: List<Reader>)
}
