/*
 * Rx mapping function that takes any transaction result and discards it, yielding Unit.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.jvmcore.hardware.emv.TransactionResult
import io.reactivex.rxjava3.functions.Function

internal object TransactionResultNoOp : Function<TransactionResult.Result, Unit> {
    override fun apply(it: TransactionResult.Result) {
        // Ignore this event
    }
}
