// Stand-in for the card-reader SDK's internal type TippingLogger (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.paymentcollection.metrics;

import com.stripe.jvmcore.logging.HealthLoggerBuilder;

public class TippingLogger {
    public TippingLogger(HealthLoggerBuilder healthLoggerBuilder, EndToEndEventLogger endToEndEventLogger) {
    }
}
