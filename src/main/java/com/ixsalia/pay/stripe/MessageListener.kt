/*
 * Receives plain text messages as strings.
 */
package com.ixsalia.pay.stripe

interface MessageListener {
    fun onMessage(message: String)
}
