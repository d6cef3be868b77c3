/*
 * Rx mapping function that takes any cancellation type and discards it, yielding Unit.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.jvmcore.hardware.status.CancellationType
import io.reactivex.rxjava3.functions.Function

internal object CancellationNoOp : Function<CancellationType, Unit> {
    override fun apply(it: CancellationType) {
        // Ignore this event
    }
}
