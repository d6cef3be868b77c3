// Stand-in for the card-reader SDK's public API type CardPresentDetails (the SDK is not served): the card a reader read.
package com.stripe.stripeterminal.external.models

class CardPresentDetails(val brand: String?, val country: String?)
