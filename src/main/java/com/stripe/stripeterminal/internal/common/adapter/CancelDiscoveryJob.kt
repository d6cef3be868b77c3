/*
 * Cancels the operation's discovery job, if one exists, after logging, then suspends until that
 * job has finished.
 */
package com.stripe.stripeterminal.internal.common.adapter

import kotlinx.coroutines.cancelAndJoin

private suspend fun BbposUsbAdapterLegacy.DiscoverUsbReadersOperation.cancelDiscoveryJob(
  legacy: BbposUsbAdapterLegacy
) {
  legacy.logger.d("discoveryJob.cancelAndJoin()")
  this.discoveryJob?.cancelAndJoin()
}
