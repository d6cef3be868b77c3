/*
 * Supplies the health-metric uncaught-exception handler for Dagger. It stores providers for a
 * HealthLoggerBuilder and a NoisyExceptionFilter. get resolves both, in that order, and hands them
 * to CrashHandlingModule's provider method, whose result is null-checked. No handler is cached
 * here.
 */
package com.stripe.core.logging.dagger;

import com.stripe.core.logging.NoisyExceptionFilter;
import com.stripe.jvmcore.logging.HealthLoggerBuilder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dagger.internal.Factory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CrashHandlingModule_ProvideHealthMetricLoggingUncaughtExceptionHandlerFactory implements Factory<Thread.UncaughtExceptionHandler> {
    /**
     * The health logger builder and the noise filter are both passed to the module in the order
     * declared here. Swapping the constructor arguments would not compile, because the two types
     * differ.
     */
    private final javax.inject.Provider<HealthLoggerBuilder> healthLoggerBuilderProvider;
    private final javax.inject.Provider<NoisyExceptionFilter> noisyExceptionFilterProvider;

    public CrashHandlingModule_ProvideHealthMetricLoggingUncaughtExceptionHandlerFactory(javax.inject.Provider<HealthLoggerBuilder> healthLoggerBuilderProvider, javax.inject.Provider<NoisyExceptionFilter> noisyExceptionFilterProvider) {
        this.healthLoggerBuilderProvider = healthLoggerBuilderProvider;
        this.noisyExceptionFilterProvider = noisyExceptionFilterProvider;
    }

    public static CrashHandlingModule_ProvideHealthMetricLoggingUncaughtExceptionHandlerFactory create(javax.inject.Provider<HealthLoggerBuilder> healthLoggerBuilderProvider, javax.inject.Provider<NoisyExceptionFilter> noisyExceptionFilterProvider) {
        return new CrashHandlingModule_ProvideHealthMetricLoggingUncaughtExceptionHandlerFactory(healthLoggerBuilderProvider, noisyExceptionFilterProvider);
    }

    /**
     * Static entry point that works without providers. A null result from the module fails fast
     * with NullPointerException rather than installing a null handler.
     */
    public static Thread.UncaughtExceptionHandler provideHealthMetricLoggingUncaughtExceptionHandler(HealthLoggerBuilder healthLoggerBuilder, NoisyExceptionFilter noisyExceptionFilter) {
        return Preconditions.checkNotNullFromProvides(CrashHandlingModule.INSTANCE.provideHealthMetricLoggingUncaughtExceptionHandler(healthLoggerBuilder, noisyExceptionFilter));
    }

    /**
     * Each call resolves both providers again, so each returned handler is built from the values
     * they return at that moment.
     */
    @Override
    public Thread.UncaughtExceptionHandler get() {
        return provideHealthMetricLoggingUncaughtExceptionHandler(this.healthLoggerBuilderProvider.get(), this.noisyExceptionFilterProvider.get());
    }
}
