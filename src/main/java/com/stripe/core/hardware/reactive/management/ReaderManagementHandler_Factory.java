/*
 * Builds ReaderManagementHandler instances for Dagger from four injected providers: a scheduler, a
 * reactive reader-management listener, a reader-management controller and a health logger builder.
 * The constructor and create only store the providers and resolve nothing. get draws one value
 * from each provider and passes them to newInstance, which calls the handler constructor directly.
 * No instance is cached here, so any scoping comes from whatever wraps this factory.
 */
package com.stripe.core.hardware.reactive.management;

import com.stripe.core.hardware.ReaderManagementController;
import com.stripe.jvmcore.logging.HealthLoggerBuilder;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.rxjava3.core.Scheduler;

import dagger.internal.Factory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ReaderManagementHandler_Factory implements Factory<ReaderManagementHandler> {
    /**
     * Providers are kept unresolved until get, so building the factory never forces any dependency
     * to be created.
     */
    private final javax.inject.Provider<ReaderManagementController> readerManagementControllerProvider;
    private final javax.inject.Provider<ReactiveReaderManagementListener> reactiveReaderManagementListenerProvider;
    private final javax.inject.Provider<HealthLoggerBuilder> healthLoggerBuilderProvider;
    private final javax.inject.Provider<Scheduler> schedulerProvider;

    /**
     * The parameter order (scheduler, listener, controller, logger) differs from the field
     * declaration order. Callers must pass providers in this parameter order, because each one is
     * assigned by position.
     */
    public ReaderManagementHandler_Factory(javax.inject.Provider<Scheduler> schedulerProvider, javax.inject.Provider<ReactiveReaderManagementListener> reactiveReaderManagementListenerProvider, javax.inject.Provider<ReaderManagementController> readerManagementControllerProvider, javax.inject.Provider<HealthLoggerBuilder> healthLoggerBuilderProvider) {
        this.schedulerProvider = schedulerProvider;
        this.reactiveReaderManagementListenerProvider = reactiveReaderManagementListenerProvider;
        this.readerManagementControllerProvider = readerManagementControllerProvider;
        this.healthLoggerBuilderProvider = healthLoggerBuilderProvider;
    }

    public static ReaderManagementHandler_Factory create(javax.inject.Provider<Scheduler> schedulerProvider, javax.inject.Provider<ReactiveReaderManagementListener> reactiveReaderManagementListenerProvider, javax.inject.Provider<ReaderManagementController> readerManagementControllerProvider, javax.inject.Provider<HealthLoggerBuilder> healthLoggerBuilderProvider) {
        return new ReaderManagementHandler_Factory(schedulerProvider, reactiveReaderManagementListenerProvider, readerManagementControllerProvider, healthLoggerBuilderProvider);
    }

    /**
     * Lets code that already has the four values build a handler without providers. The argument
     * order must match the ReaderManagementHandler constructor.
     */
    public static ReaderManagementHandler newInstance(Scheduler scheduler, ReactiveReaderManagementListener reactiveReaderManagementListener, ReaderManagementController readerManagementController, HealthLoggerBuilder healthLoggerBuilder) {
        return new ReaderManagementHandler(scheduler, reactiveReaderManagementListener, readerManagementController, healthLoggerBuilder);
    }

    /**
     * Each call resolves all four providers again and builds a separate handler. Whether the
     * resolved values are shared depends on those providers.
     */
    @Override
    public ReaderManagementHandler get() {
        return newInstance(this.schedulerProvider.get(), this.reactiveReaderManagementListenerProvider.get(), this.readerManagementControllerProvider.get(), this.healthLoggerBuilderProvider.get());
    }
}
