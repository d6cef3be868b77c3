/*
 * Supplies OnlineAuthStateLogger objects to Dagger's graph. Its only dependency is a
 * StageEventLogger, so the online-auth logger reaches the health-logging builder and the
 * end-to-end logger only through the stage logger that get() obtains.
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
public final class OnlineAuthStateLogger_Factory implements Factory<OnlineAuthStateLogger> {
  private final Provider<StageEventLogger> stageEventLoggerProvider;

  public OnlineAuthStateLogger_Factory(Provider<StageEventLogger> stageEventLoggerProvider) {
    this.stageEventLoggerProvider = stageEventLoggerProvider;
  }

  @Override
  public OnlineAuthStateLogger get() {
    // Each call asks the provider anew. This factory does not cache the resulting logger.
    return newInstance(stageEventLoggerProvider.get());
  }

  public static OnlineAuthStateLogger_Factory create(
      Provider<StageEventLogger> stageEventLoggerProvider) {
    return new OnlineAuthStateLogger_Factory(stageEventLoggerProvider);
  }

  public static OnlineAuthStateLogger newInstance(StageEventLogger stageEventLogger) {
    return new OnlineAuthStateLogger(stageEventLogger);
  }
}
