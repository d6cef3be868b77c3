/*
 * Assembles an EventLoggers object from five loggers, each taken from its own provider when get()
 * runs. Several of those loggers depend on one another: the stage logger takes an end-to-end
 * logger, and the online-auth logger takes a stage logger. As a result, one get() call can resolve
 * EndToEndEventLogger more than once. Whether those resolutions yield a shared instance is decided
 * by the scope of that binding elsewhere in the graph.
 */
package com.stripe.core.paymentcollection.metrics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class EventLoggers_Factory implements Factory<EventLoggers> {
  /**
   * Held as a Provider rather than an instance, so nothing is built until get() is called.
   */
  private final Provider<EndToEndEventLogger> endToEndEventLoggerProvider;

  private final Provider<StageEventLogger> stageEventLoggerProvider;

  private final Provider<DiscreteEventLogger> discreteEventLoggerProvider;

  private final Provider<OnlineAuthStateLogger> onlineAuthStateLoggerProvider;

  private final Provider<TippingLogger> tippingLoggerProvider;

  public EventLoggers_Factory(Provider<EndToEndEventLogger> endToEndEventLoggerProvider,
      Provider<StageEventLogger> stageEventLoggerProvider,
      Provider<DiscreteEventLogger> discreteEventLoggerProvider,
      Provider<OnlineAuthStateLogger> onlineAuthStateLoggerProvider,
      Provider<TippingLogger> tippingLoggerProvider) {
    this.endToEndEventLoggerProvider = endToEndEventLoggerProvider;
    this.stageEventLoggerProvider = stageEventLoggerProvider;
    this.discreteEventLoggerProvider = discreteEventLoggerProvider;
    this.onlineAuthStateLoggerProvider = onlineAuthStateLoggerProvider;
    this.tippingLoggerProvider = tippingLoggerProvider;
  }

  @Override
  public EventLoggers get() {
    // The five providers are called left to right, in constructor parameter order. A failure in
    // any one of them stops the whole call, and no EventLoggers object is produced.
    return newInstance(endToEndEventLoggerProvider.get(), stageEventLoggerProvider.get(), discreteEventLoggerProvider.get(), onlineAuthStateLoggerProvider.get(), tippingLoggerProvider.get());
  }

  public static EventLoggers_Factory create(
      Provider<EndToEndEventLogger> endToEndEventLoggerProvider,
      Provider<StageEventLogger> stageEventLoggerProvider,
      Provider<DiscreteEventLogger> discreteEventLoggerProvider,
      Provider<OnlineAuthStateLogger> onlineAuthStateLoggerProvider,
      Provider<TippingLogger> tippingLoggerProvider) {
    return new EventLoggers_Factory(endToEndEventLoggerProvider, stageEventLoggerProvider, discreteEventLoggerProvider, onlineAuthStateLoggerProvider, tippingLoggerProvider);
  }

  /**
   * Takes already-built loggers, for callers that construct them outside the graph, such as tests
   * or hand wiring. The parameter order must match the EventLoggers constructor.
   */
  public static EventLoggers newInstance(EndToEndEventLogger endToEndEventLogger,
      StageEventLogger stageEventLogger, DiscreteEventLogger discreteEventLogger,
      OnlineAuthStateLogger onlineAuthStateLogger, TippingLogger tippingLogger) {
    return new EventLoggers(endToEndEventLogger, stageEventLogger, discreteEventLogger, onlineAuthStateLogger, tippingLogger);
  }
}
