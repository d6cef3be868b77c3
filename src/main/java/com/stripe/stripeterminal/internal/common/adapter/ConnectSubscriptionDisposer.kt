/*
 * Wraps an Rx subscription as a no-argument callback that disposes it when invoked, for example
 * when a channel closes.
 */
package com.stripe.stripeterminal.internal.common.adapter

import io.reactivex.rxjava3.disposables.Disposable

internal class ConnectSubscriptionDisposer(
  private val subscription: Disposable
) : () -> Unit {
  override fun invoke() {
    subscription.dispose()
  }
}
