/*
 * Builds a DefaultLogInitializer for Dagger from six dependencies: a TraceManager, TraceLogger,
 * MetricLogger, Clock, Gson and LogWriter. Each get resolves all six from their providers and
 * hands them to the static provideDefaultLogInitializer. That method calls the JvmCoreLogModule
 * singleton INSTANCE and throws if it returns null. No module object is stored, because the module
 * is reached through INSTANCE, so create only needs the six providers.
 */
package com.stripe.jvmcore.logging.terminal.dagger;

import com.google.gson.Gson;
import com.stripe.jvmcore.logging.terminal.log.DefaultLogInitializer;
import com.stripe.jvmcore.logging.terminal.log.TraceManager;
import com.stripe.jvmcore.loggingmodels.MetricLogger;
import com.stripe.jvmcore.loggingmodels.TraceLogger;
import com.stripe.jvmcore.logwriter.LogWriter;
import com.stripe.jvmcore.time.Clock;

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
public final class JvmCoreLogModule_ProvideDefaultLogInitializerFactory implements Factory<DefaultLogInitializer> {
  // Providers are held rather than values, so each get call resolves its dependencies again.
  // Whether those dependencies are shared between initializers is decided by the providers' own
  // scopes.
  private final Provider<TraceManager> traceManagerProvider;

  private final Provider<TraceLogger> traceLoggerProvider;

  private final Provider<MetricLogger> metricLoggerProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<LogWriter> logWriterProvider;

  public JvmCoreLogModule_ProvideDefaultLogInitializerFactory(
      Provider<TraceManager> traceManagerProvider, Provider<TraceLogger> traceLoggerProvider,
      Provider<MetricLogger> metricLoggerProvider, Provider<Clock> clockProvider,
      Provider<Gson> gsonProvider, Provider<LogWriter> logWriterProvider) {
    this.traceManagerProvider = traceManagerProvider;
    this.traceLoggerProvider = traceLoggerProvider;
    this.metricLoggerProvider = metricLoggerProvider;
    this.clockProvider = clockProvider;
    this.gsonProvider = gsonProvider;
    this.logWriterProvider = logWriterProvider;
  }

  @Override
  public DefaultLogInitializer get() {
    // Java evaluates arguments left to right, so if a provider throws, get stops before the later
    // providers run and before the module is reached.
    return provideDefaultLogInitializer(traceManagerProvider.get(), traceLoggerProvider.get(), metricLoggerProvider.get(), clockProvider.get(), gsonProvider.get(), logWriterProvider.get());
  }

  public static JvmCoreLogModule_ProvideDefaultLogInitializerFactory create(
      Provider<TraceManager> traceManagerProvider, Provider<TraceLogger> traceLoggerProvider,
      Provider<MetricLogger> metricLoggerProvider, Provider<Clock> clockProvider,
      Provider<Gson> gsonProvider, Provider<LogWriter> logWriterProvider) {
    return new JvmCoreLogModule_ProvideDefaultLogInitializerFactory(traceManagerProvider, traceLoggerProvider, metricLoggerProvider, clockProvider, gsonProvider, logWriterProvider);
  }

  public static DefaultLogInitializer provideDefaultLogInitializer(TraceManager traceManager,
      TraceLogger traceLogger, MetricLogger metricLogger, Clock clock, Gson gson,
      LogWriter logWriter) {
    // INSTANCE is the module's single object. The null check turns a null initializer into an
    // immediate exception at creation time.
    return Preconditions.checkNotNullFromProvides(JvmCoreLogModule.INSTANCE.provideDefaultLogInitializer(traceManager, traceLogger, metricLogger, clock, gson, logWriter));
  }
}
