// Stand-in for the card-reader SDK's internal type ChargeAttemptManager (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.transaction;

public class ChargeAttemptManager {
    public ChargeAttemptManager() {
    }
}
