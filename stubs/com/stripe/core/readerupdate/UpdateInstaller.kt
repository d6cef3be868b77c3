// Stand-in for the card-reader SDK's internal type UpdateInstaller (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.readerupdate

import com.stripe.core.hardware.updates.ReaderUpdateException
import io.reactivex.rxjava3.core.Observable

interface UpdateInstaller {
    val readerUpdateExceptionObservable: Observable<ReaderUpdateException>
    val readerUpdateCompleteObservable: Observable<Unit>
    val readerUpdateProgressObservable: Observable<Double>
    val readerUpdateCancelledObservable: Observable<Unit>
}
