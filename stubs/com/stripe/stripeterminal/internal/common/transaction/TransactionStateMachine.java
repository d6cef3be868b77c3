// Stand-in for the card-reader SDK's internal type TransactionStateMachine (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.transaction;

public class TransactionStateMachine {
    public TransactionStateMachine(EmptyHandler emptyHandler, CheckForUpdateHandler checkForUpdateHandler, CollectHandler collectHandler, CollectPaymentPresentHandler collectPaymentPresentHandler, ConnectHandler connectHandler, DisconnectHandler disconnectHandler, DiscoveryHandler discoveryHandler, InstallUpdatesHandler installUpdatesHandler, PaymentProcessingHandler paymentProcessingHandler, PaymentCompleteHandler paymentCompleteHandler, SessionHandler sessionHandler, ApplicationSelectionHandler applicationSelectionHandler, AccountSelectionHandler accountSelectionHandler, LanguageSelectionHandler languageSelectionHandler, ReaderInfoHandler readerInfoHandler, RemoveHandler removeHandler, ChargeAttemptSummaryHandler chargeAttemptSummaryHandler, CancelledHandler cancelledHandler, TippingSelectionHandler tippingSelectionHandler) {
    }

    public void update(Object transactionSummary, Object connectionSummary, Object updateSummary, com.stripe.jvmcore.hardware.emv.CardStatus cardStatus) {
    }
}
