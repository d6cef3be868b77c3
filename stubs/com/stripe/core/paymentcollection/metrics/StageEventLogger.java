// Stand-in for the card-reader SDK's internal type StageEventLogger (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.paymentcollection.metrics;

import com.stripe.jvmcore.logging.HealthLoggerBuilder;

public class StageEventLogger {
    public StageEventLogger(HealthLoggerBuilder healthLoggerBuilder, EndToEndEventLogger endToEndEventLogger) {
    }
}
