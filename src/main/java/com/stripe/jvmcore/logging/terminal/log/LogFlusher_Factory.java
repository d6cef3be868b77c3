/*
 * Supplies LogFlusher objects by resolving four values from providers and handing them to the
 * LogFlusher constructor: a flush delay in milliseconds, a LogUploader, a LogWriter and a
 * ScheduledExecutorService. Each get() resolves all four afresh and builds a new flusher, and the
 * factory itself keeps no instance.
 */
package com.stripe.jvmcore.logging.terminal.log;

import com.stripe.jvmcore.logwriter.LogWriter;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;
import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LogFlusher_Factory implements Factory<LogFlusher> {
  /**
   * Holds a boxed Long that get() unboxes into newInstance's long parameter, so a provider
   * returning null raises NullPointerException before any flusher is built.
   */
  private final Provider<Long> delayMsProvider;

  private final Provider<LogUploader> logUploaderProvider;

  private final Provider<LogWriter> logWriterProvider;

  private final Provider<ScheduledExecutorService> executorProvider;

  public LogFlusher_Factory(Provider<Long> delayMsProvider,
      Provider<LogUploader> logUploaderProvider, Provider<LogWriter> logWriterProvider,
      Provider<ScheduledExecutorService> executorProvider) {
    this.delayMsProvider = delayMsProvider;
    this.logUploaderProvider = logUploaderProvider;
    this.logWriterProvider = logWriterProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public LogFlusher get() {
    // Arguments are evaluated left to right, so the delay is read first, and a provider that
    // throws stops the later ones from being called.
    return newInstance(delayMsProvider.get(), logUploaderProvider.get(), logWriterProvider.get(), executorProvider.get());
  }

  public static LogFlusher_Factory create(Provider<Long> delayMsProvider,
      Provider<LogUploader> logUploaderProvider, Provider<LogWriter> logWriterProvider,
      Provider<ScheduledExecutorService> executorProvider) {
    return new LogFlusher_Factory(delayMsProvider, logUploaderProvider, logWriterProvider, executorProvider);
  }

  public static LogFlusher newInstance(long delayMs, LogUploader logUploader,
      LogWriter logWriter, ScheduledExecutorService executor) {
    return new LogFlusher(delayMs, logUploader, logWriter, executor);
  }
}
