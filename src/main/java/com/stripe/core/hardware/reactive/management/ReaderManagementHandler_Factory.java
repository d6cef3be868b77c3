package com.stripe.core.hardware.reactive.management;

import com.stripe.core.hardware.ReaderManagementController;
import com.stripe.jvmcore.logging.HealthLoggerBuilder;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import u6.h_2;

import v5.a_2;

/**
 * Every get() builds a new ReaderManagementHandler. Nothing here caches it, so any sharing must
 * come from the providers passed in.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ReaderManagementHandler_Factory implements a_2<ReaderManagementHandler> {
    private final d7.a_2<ReaderManagementController> readerManagementControllerProvider;
    private final d7.a_2<ReactiveReaderManagementListener> reactiveReaderManagementListenerProvider;
    private final d7.a_2<HealthLoggerBuilder> healthLoggerBuilderProvider;
    private final d7.a_2<h_2> schedulerProvider;

    /**
     * Parameter order differs from field order. Callers must pass the scheduler, then the
     * listener, then the controller, then the health logger builder.
     */
    public ReaderManagementHandler_Factory(d7.a_2<h_2> schedulerProvider, d7.a_2<ReactiveReaderManagementListener> reactiveReaderManagementListenerProvider, d7.a_2<ReaderManagementController> readerManagementControllerProvider, d7.a_2<HealthLoggerBuilder> healthLoggerBuilderProvider) {
        this.schedulerProvider = schedulerProvider;
        this.reactiveReaderManagementListenerProvider = reactiveReaderManagementListenerProvider;
        this.readerManagementControllerProvider = readerManagementControllerProvider;
        this.healthLoggerBuilderProvider = healthLoggerBuilderProvider;
    }

    public static ReaderManagementHandler_Factory create(d7.a_2<h_2> schedulerProvider, d7.a_2<ReactiveReaderManagementListener> reactiveReaderManagementListenerProvider, d7.a_2<ReaderManagementController> readerManagementControllerProvider, d7.a_2<HealthLoggerBuilder> healthLoggerBuilderProvider) {
        return new ReaderManagementHandler_Factory(schedulerProvider, reactiveReaderManagementListenerProvider, readerManagementControllerProvider, healthLoggerBuilderProvider);
    }

    /**
     * Static and needs no factory instance. Argument order follows the ReaderManagementHandler
     * constructor.
     */
    public static ReaderManagementHandler newInstance(h_2 scheduler, ReactiveReaderManagementListener reactiveReaderManagementListener, ReaderManagementController readerManagementController, HealthLoggerBuilder healthLoggerBuilder) {
        return new ReaderManagementHandler(scheduler, reactiveReaderManagementListener, readerManagementController, healthLoggerBuilder);
    }

    @Override
    public ReaderManagementHandler get() {
        // All four providers are asked again on each call, in constructor order.
        return newInstance(this.schedulerProvider.get(), this.reactiveReaderManagementListenerProvider.get(), this.readerManagementControllerProvider.get(), this.healthLoggerBuilderProvider.get());
    }
}
