/*
 * Produces TraceLoggingRestClientInterceptor objects by resolving a MetricLogger, a TraceLogger
 * and a LogWriter from providers and passing them, in that order, to the interceptor's
 * constructor. The providers are only stored at construction. get() calls each one once per
 * request and always returns a new interceptor.
 */
package com.stripe.jvmcore.logginginterceptors;

import com.stripe.jvmcore.loggingmodels.MetricLogger;
import com.stripe.jvmcore.loggingmodels.TraceLogger;
import com.stripe.jvmcore.logwriter.LogWriter;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;
import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TraceLoggingRestClientInterceptor_Factory implements Factory<TraceLoggingRestClientInterceptor> {
  private final Provider<MetricLogger> metricLoggerProvider;

  private final Provider<TraceLogger> traceLoggerProvider;

  private final Provider<LogWriter> logWriterProvider;

  /**
   * Stores the providers without calling them, so no logger or writer is resolved until get() is
   * invoked.
   */
  public TraceLoggingRestClientInterceptor_Factory(Provider<MetricLogger> metricLoggerProvider,
      Provider<TraceLogger> traceLoggerProvider, Provider<LogWriter> logWriterProvider) {
    this.metricLoggerProvider = metricLoggerProvider;
    this.traceLoggerProvider = traceLoggerProvider;
    this.logWriterProvider = logWriterProvider;
  }

  @Override
  public TraceLoggingRestClientInterceptor get() {
    return newInstance(metricLoggerProvider.get(), traceLoggerProvider.get(), logWriterProvider.get());
  }

  public static TraceLoggingRestClientInterceptor_Factory create(
      Provider<MetricLogger> metricLoggerProvider, Provider<TraceLogger> traceLoggerProvider,
      Provider<LogWriter> logWriterProvider) {
    return new TraceLoggingRestClientInterceptor_Factory(metricLoggerProvider, traceLoggerProvider, logWriterProvider);
  }

  /**
   * Skips the providers entirely, so callers can build an interceptor from ready objects using the
   * same argument order as the constructor.
   */
  public static TraceLoggingRestClientInterceptor newInstance(MetricLogger metricLogger,
      TraceLogger traceLogger, LogWriter logWriter) {
    return new TraceLoggingRestClientInterceptor(metricLogger, traceLogger, logWriter);
  }
}
