// Stand-in for the card-reader SDK's internal type JvmCoreLogModule (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.logging.terminal.dagger;

import com.google.gson.Gson;
import com.stripe.jvmcore.logging.terminal.log.DefaultLogInitializer;
import com.stripe.jvmcore.logging.terminal.log.LogFlusher;
import com.stripe.jvmcore.logging.terminal.log.LogUploader;
import com.stripe.jvmcore.logging.terminal.log.TraceManager;
import com.stripe.jvmcore.loggingmodels.MetricLogger;
import com.stripe.jvmcore.loggingmodels.TraceLogger;
import com.stripe.jvmcore.logwriter.LogWriter;
import com.stripe.jvmcore.time.Clock;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Each provider ignores its arguments and returns null, or 0L for the flush delay.
 */
public final class JvmCoreLogModule {
    public static final JvmCoreLogModule INSTANCE = new JvmCoreLogModule();

    public DefaultLogInitializer provideDefaultLogInitializer(TraceManager traceManager, TraceLogger traceLogger, MetricLogger metricLogger, Clock clock, Gson gson, LogWriter logWriter) {
        return null;
    }

    public long provideFlushDelay() {
        return 0L;
    }

    public LogFlusher provideLogFlusher(long delayMs, LogUploader logUploader, LogWriter logWriter, ScheduledExecutorService executorService) {
        return null;
    }
}
