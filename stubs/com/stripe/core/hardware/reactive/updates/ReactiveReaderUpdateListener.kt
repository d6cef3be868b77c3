// Stand-in for the card-reader SDK's internal type ReactiveReaderUpdateListener (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.hardware.reactive.updates

import com.stripe.core.hardware.Optional
import com.stripe.core.hardware.updates.ReaderUpdateException
import com.stripe.core.hardware.updates.ReaderVersion
import io.reactivex.rxjava3.core.Observable

interface ReactiveReaderUpdateListener {
    val readerUpdateExceptionObservable: Observable<ReaderUpdateException>
    val readerTargetVersionObservable: Observable<Optional<ReaderVersion>>
}
