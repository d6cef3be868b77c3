/*
 * Builds a LogFlusher for Dagger from a delay in milliseconds, a LogUploader, a LogWriter and a
 * ScheduledExecutorService. get resolves each from its provider and passes them to the static
 * provideLogFlusher. That method calls the JvmCoreLogModule singleton and throws if the result is
 * null.
 */
package com.stripe.jvmcore.logging.terminal.dagger;

import com.stripe.jvmcore.logging.terminal.log.LogFlusher;
import com.stripe.jvmcore.logging.terminal.log.LogUploader;
import com.stripe.jvmcore.logwriter.LogWriter;

import javax.inject.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.ScheduledExecutorService;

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
public final class JvmCoreLogModule_ProvideLogFlusherFactory implements Factory<LogFlusher> {
  // This provider yields a boxed Long, and get unboxes it into the long parameter of
  // provideLogFlusher. A null from this provider therefore throws NullPointerException before the
  // module is called.
  private final Provider<Long> delayMsProvider;

  private final Provider<LogUploader> logUploaderProvider;

  private final Provider<LogWriter> logWriterProvider;

  private final Provider<ScheduledExecutorService> executorServiceProvider;

  public JvmCoreLogModule_ProvideLogFlusherFactory(Provider<Long> delayMsProvider,
      Provider<LogUploader> logUploaderProvider, Provider<LogWriter> logWriterProvider,
      Provider<ScheduledExecutorService> executorServiceProvider) {
    this.delayMsProvider = delayMsProvider;
    this.logUploaderProvider = logUploaderProvider;
    this.logWriterProvider = logWriterProvider;
    this.executorServiceProvider = executorServiceProvider;
  }

  @Override
  public LogFlusher get() {
    // Values are read in argument order, delay first, so each get pulls a fresh delay and executor
    // from the providers instead of reusing earlier ones.
    return provideLogFlusher(delayMsProvider.get(), logUploaderProvider.get(), logWriterProvider.get(), executorServiceProvider.get());
  }

  public static JvmCoreLogModule_ProvideLogFlusherFactory create(Provider<Long> delayMsProvider,
      Provider<LogUploader> logUploaderProvider, Provider<LogWriter> logWriterProvider,
      Provider<ScheduledExecutorService> executorServiceProvider) {
    return new JvmCoreLogModule_ProvideLogFlusherFactory(delayMsProvider, logUploaderProvider, logWriterProvider, executorServiceProvider);
  }

  public static LogFlusher provideLogFlusher(long delayMs, LogUploader logUploader,
      LogWriter logWriter, ScheduledExecutorService executorService) {
    // The module reached through INSTANCE does the construction, and a null flusher throws here.
    return Preconditions.checkNotNullFromProvides(JvmCoreLogModule.INSTANCE.provideLogFlusher(delayMs, logUploader, logWriter, executorService));
  }
}
