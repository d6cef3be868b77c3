// Stand-in for the card-reader SDK's internal type ChargeAttemptSummaryHandler (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.transaction;

public class ChargeAttemptSummaryHandler {
    public ChargeAttemptSummaryHandler() {
    }
}
