/*
 * Cleanup that disposes both the target-version and reader-exception subscriptions of an update
 * check; collectTmsTargetVersion passes it to awaitClose.
 */
package com.stripe.stripeterminal.internal.common.adapter

import io.reactivex.rxjava3.disposables.Disposable

internal class CheckForUpdateDisposeAction(
    private val updateSubscription: Disposable,
    private val exceptionSubscription: Disposable
) : () -> Unit {

    override fun invoke() {
        updateSubscription.dispose()
        exceptionSubscription.dispose()
    }
}
