/*
 * Builds a StructuredEventLogger for Dagger by calling provideStructuredEventLogger on a held
 * StructuredEventLoggerModule object. get resolves the ObservabilityData batch dispatcher, the
 * clock and the search-indices provider from their providers. It then passes them with the module
 * to the static provideStructuredEventLogger, which rejects a null result. This factory stores a
 * module object, unlike companion-based factories, so it has no shared instance, and each create
 * call makes a new one.
 */
package com.stripe.jvmcore.logging.dagger;

import com.stripe.jvmcore.batchdispatcher.BatchDispatcher;
import com.stripe.jvmcore.logging.BaseSearchIndicesProvider;
import com.stripe.jvmcore.logging.StructuredEventLogger;
import com.stripe.jvmcore.time.Clock;
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData;

import javax.inject.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class StructuredEventLoggerModule_ProvideStructuredEventLoggerFactory implements Factory<StructuredEventLogger> {
  // This is the module object that does the construction, and each get calls the same object's
  // instance method.
  private final StructuredEventLoggerModule module;

  private final Provider<BatchDispatcher<ObservabilityData>> observabilityDataBatchDispatcherProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<BaseSearchIndicesProvider> baseSearchIndicesProvider;

  public StructuredEventLoggerModule_ProvideStructuredEventLoggerFactory(
      StructuredEventLoggerModule module,
      Provider<BatchDispatcher<ObservabilityData>> observabilityDataBatchDispatcherProvider,
      Provider<Clock> clockProvider, Provider<BaseSearchIndicesProvider> baseSearchIndicesProvider) {
    this.module = module;
    this.observabilityDataBatchDispatcherProvider = observabilityDataBatchDispatcherProvider;
    this.clockProvider = clockProvider;
    this.baseSearchIndicesProvider = baseSearchIndicesProvider;
  }

  @Override
  public StructuredEventLogger get() {
    // Each get reads all three providers afresh in argument order: dispatcher, clock, then search
    // indices. Any sharing of those values comes from the providers' own scoping.
    return provideStructuredEventLogger(module, observabilityDataBatchDispatcherProvider.get(), clockProvider.get(), baseSearchIndicesProvider.get());
  }

  public static StructuredEventLoggerModule_ProvideStructuredEventLoggerFactory create(
      StructuredEventLoggerModule module,
      Provider<BatchDispatcher<ObservabilityData>> observabilityDataBatchDispatcherProvider,
      Provider<Clock> clockProvider, Provider<BaseSearchIndicesProvider> baseSearchIndicesProvider) {
    return new StructuredEventLoggerModule_ProvideStructuredEventLoggerFactory(module, observabilityDataBatchDispatcherProvider, clockProvider, baseSearchIndicesProvider);
  }

  public static StructuredEventLogger provideStructuredEventLogger(StructuredEventLoggerModule instance,
      BatchDispatcher<ObservabilityData> observabilityDataBatchDispatcher, Clock clock,
      BaseSearchIndicesProvider baseSearchIndicesProvider) {
    // A null from the module throws here instead of leaking into the graph, so callers of get
    // never see null.
    return Preconditions.checkNotNullFromProvides(instance.provideStructuredEventLogger(observabilityDataBatchDispatcher, clock, baseSearchIndicesProvider));
  }
}
