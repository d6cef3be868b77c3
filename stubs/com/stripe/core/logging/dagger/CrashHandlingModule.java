// Stand-in for the card-reader SDK's internal type CrashHandlingModule (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.logging.dagger;

import com.stripe.core.logging.NoisyExceptionFilter;
import com.stripe.jvmcore.logging.EventLogger;
import com.stripe.jvmcore.logging.HealthLoggerBuilder;

public final class CrashHandlingModule {
    public static final CrashHandlingModule INSTANCE = new CrashHandlingModule();

    public NoisyExceptionFilter provideNoisyExceptionFilter() {
        return null;
    }

    public Thread.UncaughtExceptionHandler provideHealthMetricLoggingUncaughtExceptionHandler(HealthLoggerBuilder healthLoggerBuilder, NoisyExceptionFilter noisyExceptionFilter) {
        return null;
    }

    public Thread.UncaughtExceptionHandler provideEventLoggingUncaughtExceptionHandler(EventLogger eventLogger) {
        return null;
    }
}
