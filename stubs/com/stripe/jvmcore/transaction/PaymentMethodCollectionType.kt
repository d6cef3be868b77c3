// Stand-in for the card-reader SDK's internal type PaymentMethodCollectionType (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.transaction

import com.stripe.jvmcore.currency.Amount

sealed class PaymentMethodCollectionType {
    abstract val amount: Amount

    class Refund(override val amount: Amount) : PaymentMethodCollectionType()

    class Sale(
        override val amount: Amount,
        val skipTipping: Boolean,
        val isOffline: Boolean,
        val isDeferredAuthorizationCountry: Boolean,
        val domesticDebitPriority: Any?
    ) : PaymentMethodCollectionType()

    class StrongCustomerAuthentication(override val amount: Amount) : PaymentMethodCollectionType()

    class SetupIntent(override val amount: Amount) : PaymentMethodCollectionType()
}
