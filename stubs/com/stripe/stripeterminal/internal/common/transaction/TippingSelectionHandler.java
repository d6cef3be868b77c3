// Stand-in for the card-reader SDK's internal type TippingSelectionHandler (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.transaction;

import com.stripe.core.hardware.ReaderController;
import com.stripe.core.transaction.SettingsRepository;
import com.stripe.core.transaction.TransactionRepository;

public class TippingSelectionHandler {
    public TippingSelectionHandler(ReaderController readerController, TransactionRepository transactionRepository, SettingsRepository settingsRepository) {
    }
}
