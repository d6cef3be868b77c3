// Stand-in for the card-reader SDK's internal type ManualEntryStateMachine (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.paymentcollection.manualentry;

public class ManualEntryStateMachine {
    public ManualEntryStateMachine(EmptyHandler emptyHandler, ConfigureReaderHandler configureReaderHandler, ZipCodeHandler zipCodeHandler, ConfirmDetailsHandler confirmDetailsHandler, PanEntryHandler panEntryHandler, ExpiryDateEntryHandler expiryDateEntryHandler, CvvEntryHandler cvvEntryHandler, FinishedHandler finishedHandler, ManualEntryLoggerInterface manualEntryLogger) {
    }
}
