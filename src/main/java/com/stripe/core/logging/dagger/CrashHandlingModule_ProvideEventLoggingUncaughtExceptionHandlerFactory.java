package com.stripe.core.logging.dagger;

import com.stripe.jvmcore.logging.EventLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import v5.a_2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CrashHandlingModule_ProvideEventLoggingUncaughtExceptionHandlerFactory implements a_2<Thread.UncaughtExceptionHandler> {
    private final d7.a_2<EventLogger> eventLoggerProvider;

    public CrashHandlingModule_ProvideEventLoggingUncaughtExceptionHandlerFactory(d7.a_2<EventLogger> eventLoggerProvider) {
        this.eventLoggerProvider = eventLoggerProvider;
    }

    public static CrashHandlingModule_ProvideEventLoggingUncaughtExceptionHandlerFactory create(d7.a_2<EventLogger> eventLoggerProvider) {
        return new CrashHandlingModule_ProvideEventLoggingUncaughtExceptionHandlerFactory(eventLoggerProvider);
    }

    public static Thread.UncaughtExceptionHandler provideEventLoggingUncaughtExceptionHandler(EventLogger eventLogger) {
        // checkNotNullFromProvides throws if the module returns null, so no null handler is ever
        // handed out.
        return Preconditions.checkNotNullFromProvides(CrashHandlingModule.INSTANCE.provideEventLoggingUncaughtExceptionHandler(eventLogger));
    }

    @Override
    public Thread.UncaughtExceptionHandler get() {
        // The event logger is fetched on every call, and the module is asked for a handler each
        // time. Nothing is kept between calls.
        return provideEventLoggingUncaughtExceptionHandler(this.eventLoggerProvider.get());
    }
}
