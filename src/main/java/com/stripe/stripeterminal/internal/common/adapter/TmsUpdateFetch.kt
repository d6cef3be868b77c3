/*
 * Waits for the first value of the operation's target-version flow; an emitted null is returned as
 * is, and an empty flow makes first() throw NoSuchElementException.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import kotlinx.coroutines.flow.first

internal suspend fun fetchTmsUpdate(
    operation: BbposAdapterLegacy.CheckForUpdateOperation,
    reader: Reader
): ReaderSoftwareUpdate? = operation.checkTmsTargetVersion(reader).first()
