// Stand-in for the card-reader SDK's internal type TraceLoggingRestClientInterceptor (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.logginginterceptors;

import com.stripe.jvmcore.loggingmodels.MetricLogger;
import com.stripe.jvmcore.loggingmodels.TraceLogger;
import com.stripe.jvmcore.logwriter.LogWriter;

public class TraceLoggingRestClientInterceptor {
    public TraceLoggingRestClientInterceptor(MetricLogger metricLogger, TraceLogger traceLogger, LogWriter logWriter) {
    }
}
