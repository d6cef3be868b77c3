// Stand-in for the card-reader SDK's internal type ReactiveEmvTransactionListener (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.hardware.reactive.emv

import com.stripe.core.hardware.Optional
import com.stripe.core.hardware.emv.AuthRequest
import com.stripe.jvmcore.hardware.emv.CardStatus
import com.stripe.jvmcore.hardware.emv.TransactionResult
import io.reactivex.rxjava3.core.Observable

interface ReactiveEmvTransactionListener {
    val cardStatusObservable: Observable<CardStatus>
    val authRequestObservable: Observable<AuthRequest>
    val confirmationRequestObservable: Observable<Optional<Any>>
    val transactionResultObservable: Observable<TransactionResult>
    fun cardStatus(): CardStatus
}
