/*
 * Supplies the event-logging uncaught-exception handler for Dagger. An EventLogger provider is
 * stored, and get resolves it and passes the logger to CrashHandlingModule's provider method. The
 * result is null-checked before it is returned.
 */
package com.stripe.core.logging.dagger;

import com.stripe.jvmcore.logging.EventLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dagger.internal.Factory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CrashHandlingModule_ProvideEventLoggingUncaughtExceptionHandlerFactory implements Factory<Thread.UncaughtExceptionHandler> {
    /**
     * Resolved only inside get, so a logger is obtained each time a handler is requested.
     */
    private final javax.inject.Provider<EventLogger> eventLoggerProvider;

    public CrashHandlingModule_ProvideEventLoggingUncaughtExceptionHandlerFactory(javax.inject.Provider<EventLogger> eventLoggerProvider) {
        this.eventLoggerProvider = eventLoggerProvider;
    }

    public static CrashHandlingModule_ProvideEventLoggingUncaughtExceptionHandlerFactory create(javax.inject.Provider<EventLogger> eventLoggerProvider) {
        return new CrashHandlingModule_ProvideEventLoggingUncaughtExceptionHandlerFactory(eventLoggerProvider);
    }

    /**
     * Delegates to the CrashHandlingModule singleton. checkNotNullFromProvides throws
     * NullPointerException if the module returns null, so callers never receive a null handler.
     */
    public static Thread.UncaughtExceptionHandler provideEventLoggingUncaughtExceptionHandler(EventLogger eventLogger) {
        return Preconditions.checkNotNullFromProvides(CrashHandlingModule.INSTANCE.provideEventLoggingUncaughtExceptionHandler(eventLogger));
    }

    @Override
    public Thread.UncaughtExceptionHandler get() {
        return provideEventLoggingUncaughtExceptionHandler(this.eventLoggerProvider.get());
    }
}
