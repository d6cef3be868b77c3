// Stand-in for the card-reader SDK's internal type TransactionRepository (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.transaction

interface TransactionRepository {
    var domesticDebitAids: List<String>
}
