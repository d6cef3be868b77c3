// Stand-in for the card-reader SDK's internal type ReactiveMagstripeTransactionListener (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.hardware.reactive.magstripe

import com.stripe.jvmcore.hardware.magstripe.MagStripeReadResult
import io.reactivex.rxjava3.core.Observable

interface ReactiveMagstripeTransactionListener {
    val magStripeReadResultObservable: Observable<MagStripeReadResult>
}
