/*
 * Runs the disconnect flow to completion, suspending until it ends and ignoring its values.
 */
package com.stripe.stripeterminal.internal.common.adapter

import kotlinx.coroutines.flow.collect

internal suspend fun BbposUsbAdapterLegacy.DiscoverUsbReadersOperation.disconnectUnsafe() =
  disconnect().collect()
