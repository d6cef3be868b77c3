// Stand-in for the card-reader SDK's public API type PaymentMethod (the SDK is not served): what the fragments and the app use, the card a collection read.
package com.stripe.stripeterminal.external.models

class PaymentMethod(val cardPresentDetails: CardPresentDetails? = null)
