// Stand-in for the card-reader SDK's internal type ReactiveReaderStatusListener (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.hardware.reactive.status

import com.stripe.core.hardware.Reader
import com.stripe.jvmcore.hardware.ReaderConfiguration
import com.stripe.jvmcore.hardware.emv.TransactionResult
import com.stripe.jvmcore.hardware.status.CancellationType
import com.stripe.jvmcore.hardware.status.DisconnectCause
import com.stripe.jvmcore.hardware.status.ReaderDisplayMessage
import com.stripe.jvmcore.hardware.status.ReaderEvent
import com.stripe.jvmcore.hardware.status.ReaderException
import com.stripe.jvmcore.hardware.status.ReaderInfo
import io.reactivex.rxjava3.core.Observable

class ReactiveReaderStatusListener {
    val readerBatteryInfoObservable: Observable<ReaderInfo> = Observable.never()
    val readerExceptionObservable: Observable<ReaderException> = Observable.never()
    val readerDeviceBusyObservable: Observable<Unit> = Observable.never()
    val readerConnectObservable: Observable<Reader> = Observable.never()
    val readerDisconnectObservable: Observable<DisconnectCause> = Observable.never()
    val readerInfoObservable: Observable<ReaderInfo> = Observable.never()
    val sessionInitializedObservable: Observable<Unit> = Observable.never()
    val sessionExceptionObservable: Observable<Throwable> = Observable.never()
    val readerEventObservable: Observable<ReaderEvent> = Observable.never()
    val transactionResultObservable: Observable<TransactionResult.Result> = Observable.never()
    val readerCancellationObservable: Observable<CancellationType> = Observable.never()
    val readerDisplayMessageObservable: Observable<ReaderDisplayMessage> = Observable.never()
    val applicationSelectionRequestObservable: Observable<Unit> = Observable.never()
    val accountTypeSelectionRequestObservable: Observable<Unit> = Observable.never()
    val readerConfigurationObservable: Observable<Collection<ReaderConfiguration.ReaderType>> = Observable.never()
    val readerDiscoveryObservable: Observable<Set<Reader>> = Observable.never()
    val readerLowBatteryObservable: Observable<Unit> = Observable.never()
    val readerTipSelectionResultObservable: Observable<Any> = Observable.never()
}
