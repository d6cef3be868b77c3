/*
 * Receives a string Result2 outcome, text messages, and cancel or dismiss calls.
 */
package com.ixsalia.pay.stripe

import result.Result2

interface TerminalActionListener {

    fun onResult(result: Result2<String>)

    fun showMessage(message: String)

    fun cancel()

    fun dismiss()
}
