// Stand-in for the card-reader SDK's internal type ProxiedAdapter (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.stripeterminal.internal.common.Adapter

abstract class ProxiedAdapter(val logger: Log) : Adapter() {
    var operationInProgress: ReaderOperation<*> = Adapter.NullOperation()

    fun setOperationToCancel(operationClass: Class<*>) {}

    fun logUnexpectedOperationInProgressWarning(operationClass: Class<*>) {}
}
