/*
 * Bundles the three battery-related subscriptions so that one call disposes the info, exception
 * and device-busy listeners together, in that order.
 */
package com.stripe.stripeterminal.internal.common.adapter

import io.reactivex.rxjava3.disposables.Disposable

internal class BatteryInfoDisposeAction(
    private val subscription: Disposable,
    private val exceptionSubscription: Disposable,
    private val deviceBusySubscription: Disposable
) : () -> Unit {

    override fun invoke() {
        subscription.dispose()
        exceptionSubscription.dispose()
        deviceBusySubscription.dispose()
    }
}
