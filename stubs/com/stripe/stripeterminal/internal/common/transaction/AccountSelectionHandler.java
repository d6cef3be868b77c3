// Stand-in for the card-reader SDK's internal type AccountSelectionHandler (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.transaction;

public class AccountSelectionHandler {
    public AccountSelectionHandler() {
    }
}
