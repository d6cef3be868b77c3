/*
 * Supplies NoisyExceptionFilter for Dagger by calling CrashHandlingModule's no-argument provider
 * method. The factory has no state, so a single lazily created instance is shared through create,
 * and every get goes through the null-checked static method.
 */
package com.stripe.core.logging.dagger;

import com.stripe.core.logging.NoisyExceptionFilter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dagger.internal.Factory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CrashHandlingModule_ProvideNoisyExceptionFilterFactory implements Factory<NoisyExceptionFilter> {

    /**
     * The holder idiom defers creating the shared factory until create is first called and relies
     * on JVM class initialisation for thread safety.
     */
    private static final class InstanceHolder {
        private static final CrashHandlingModule_ProvideNoisyExceptionFilterFactory INSTANCE = new CrashHandlingModule_ProvideNoisyExceptionFilterFactory();
    }

    public static CrashHandlingModule_ProvideNoisyExceptionFilterFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Throws NullPointerException if the module returns null, so a missing filter surfaces here
     * rather than later in the crash handler.
     */
    public static NoisyExceptionFilter provideNoisyExceptionFilter() {
        return Preconditions.checkNotNullFromProvides(CrashHandlingModule.INSTANCE.provideNoisyExceptionFilter());
    }

    @Override
    public NoisyExceptionFilter get() {
        return provideNoisyExceptionFilter();
    }
}
