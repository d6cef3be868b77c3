// Stand-in for the card-reader SDK's internal type EmptyHandler (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.transaction;

import com.stripe.core.transaction.TransactionRepository;

public class EmptyHandler {
    public EmptyHandler(TransactionRepository transactionRepository) {
    }
}
