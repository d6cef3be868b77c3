// Stand-in for the card-reader SDK's internal type EventLoggers (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.paymentcollection.metrics;

public class EventLoggers {
    public EventLoggers(EndToEndEventLogger endToEndEventLogger, StageEventLogger stageEventLogger, DiscreteEventLogger discreteEventLogger, OnlineAuthStateLogger onlineAuthStateLogger, TippingLogger tippingLogger) {
    }
}
