/*
 * When the channel closes, disposes the disconnect subscription, then re-registers the adapter's
 * usual reader disconnect handler.
 */
package com.stripe.stripeterminal.internal.common.adapter

import io.reactivex.rxjava3.disposables.Disposable

internal class DisconnectDisposer(
  private val subscription: Disposable,
  private val legacy: BbposUsbAdapterLegacy
) : () -> Unit {
  override fun invoke() {
    subscription.dispose()
    legacy.registerReaderDisconnectHandler()
  }
}
