// Stand-ins for the card-reader SDK's package-level adapter helpers that the fragments call (the SDK is not served): no behaviour.
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.core.hardware.Reader
import com.stripe.jvmcore.hardware.ReaderConfiguration
import com.stripe.jvmcore.hardware.emv.CardStatus
import com.stripe.jvmcore.hardware.status.ReaderException
import com.stripe.jvmcore.hardware.status.ReaderInfo
import com.stripe.stripeterminal.external.models.ReaderBatteryInfo
import com.stripe.stripeterminal.external.models.ReaderInputOptions
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

internal fun startSessionFlow(reader: Reader): Flow<Unit?> = emptyFlow()

internal fun checkTmsTargetVersionFlow(
    reader: com.stripe.stripeterminal.external.models.Reader,
    operation: BbposAdapterLegacy.CheckForUpdateOperation
): Flow<ReaderSoftwareUpdate?> = emptyFlow()

internal suspend fun fetchUpdate(reader: com.stripe.stripeterminal.external.models.Reader): ReaderSoftwareUpdate? = null

internal suspend fun requestBatteryInfoInBackground(operation: BbposAdapterLegacy.RequestReaderBatteryInfoOperation) {}

internal suspend fun executeStartSession(reader: Reader, legacy: BbposAdapterLegacy) {}

internal fun translateReaderType(readerType: ReaderConfiguration.ReaderType): ReaderInputOptions.ReaderInputOption =
    ReaderInputOptions.ReaderInputOption.INSERT_CARD

internal fun cardStatusPredicate(): suspend (CardStatus) -> Boolean = { true }

internal fun readerBatteryInfoConsumer(channel: ProducerScope<ReaderBatteryInfo>): Consumer<ReaderInfo> = Consumer { }

internal fun readerExceptionConsumer(channel: ProducerScope<ReaderBatteryInfo>): Consumer<ReaderException> = Consumer { }

internal fun readerDeviceBusyConsumer(legacy: BbposAdapterLegacy, channel: ProducerScope<ReaderBatteryInfo>): Consumer<Unit> = Consumer { }

internal fun disposeAll(vararg disposables: Disposable) {}
