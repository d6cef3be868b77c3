// Stand-in for the card-reader SDK's internal type OnlineAuthStateLogger (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.paymentcollection.metrics;

public class OnlineAuthStateLogger {
    public OnlineAuthStateLogger(StageEventLogger stageEventLogger) {
    }
}
