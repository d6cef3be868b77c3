/*
 * Callback with no arguments that does nothing when invoked.
 */
package com.stripe.stripeterminal.internal.common.adapter

internal object EndBatteryInfoPolling : () -> Unit {
    override fun invoke() {
    }
}
