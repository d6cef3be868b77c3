// Stand-in for the card-reader SDK's internal type ReactiveConfigurationListener (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.hardware.reactive.emv

import io.reactivex.rxjava3.core.Observable

interface ReactiveConfigurationListener {
    val readerSettingsObservable: Observable<ReaderSettings>

    class ReaderSettings(val merchantNameAndLocation: String?, val domesticDebitAidList: String?)
}
