// Stand-in for the card-reader SDK's internal type EndToEndEventLogger (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.paymentcollection.metrics;

import com.stripe.jvmcore.logging.HealthLoggerBuilder;
import com.stripe.jvmcore.time.Clock;

public class EndToEndEventLogger {
    public EndToEndEventLogger(HealthLoggerBuilder healthLoggerBuilder, Clock clock) {
    }
}
