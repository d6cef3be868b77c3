/*
 * Supplies TippingLogger objects to Dagger's graph, built from a HealthLoggerBuilder and an
 * EndToEndEventLogger. get() asks both providers at call time and forwards the results to
 * newInstance, which calls the constructor. EventLoggers_Factory consumes this logger as the last
 * of its five parts.
 */
package com.stripe.core.paymentcollection.metrics;

import com.stripe.jvmcore.logging.HealthLoggerBuilder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class TippingLogger_Factory implements Factory<TippingLogger> {
  private final Provider<HealthLoggerBuilder> healthLoggerBuilderProvider;

  private final Provider<EndToEndEventLogger> endToEndEventLoggerProvider;

  public TippingLogger_Factory(Provider<HealthLoggerBuilder> healthLoggerBuilderProvider,
      Provider<EndToEndEventLogger> endToEndEventLoggerProvider) {
    this.healthLoggerBuilderProvider = healthLoggerBuilderProvider;
    this.endToEndEventLoggerProvider = endToEndEventLoggerProvider;
  }

  @Override
  public TippingLogger get() {
    // The builder is requested before the end-to-end logger. A provider that fails aborts the call
    // before any TippingLogger exists.
    return newInstance(healthLoggerBuilderProvider.get(), endToEndEventLoggerProvider.get());
  }

  public static TippingLogger_Factory create(
      Provider<HealthLoggerBuilder> healthLoggerBuilderProvider,
      Provider<EndToEndEventLogger> endToEndEventLoggerProvider) {
    return new TippingLogger_Factory(healthLoggerBuilderProvider, endToEndEventLoggerProvider);
  }

  public static TippingLogger newInstance(HealthLoggerBuilder healthLoggerBuilder,
      EndToEndEventLogger endToEndEventLogger) {
    return new TippingLogger(healthLoggerBuilder, endToEndEventLogger);
  }
}
