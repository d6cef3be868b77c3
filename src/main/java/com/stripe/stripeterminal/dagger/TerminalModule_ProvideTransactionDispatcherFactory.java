/*
 * Exposes TerminalModule's transaction dispatcher as a Dagger factory. get() resolves an
 * ExecutorService from its provider and passes it to the module's provideTransactionDispatcher(),
 * which returns the CoroutineDispatcher. The module instance is fixed at construction and reused
 * on every call.
 */
package com.stripe.stripeterminal.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.ExecutorService;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TerminalModule_ProvideTransactionDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final TerminalModule module;

  private final Provider<ExecutorService> executorProvider;

  public TerminalModule_ProvideTransactionDispatcherFactory(TerminalModule module,
      Provider<ExecutorService> executorProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideTransactionDispatcher(module, executorProvider.get());
  }

  public static TerminalModule_ProvideTransactionDispatcherFactory create(TerminalModule module,
      Provider<ExecutorService> executorProvider) {
    return new TerminalModule_ProvideTransactionDispatcherFactory(module, executorProvider);
  }

  public static CoroutineDispatcher provideTransactionDispatcher(TerminalModule instance,
      ExecutorService executor) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // null is never injected for this binding; the executor itself is passed on unchecked.
    return Preconditions.checkNotNullFromProvides(instance.provideTransactionDispatcher(executor));
  }
}
