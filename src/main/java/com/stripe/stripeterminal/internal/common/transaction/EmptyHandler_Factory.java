/*
 * Supplies EmptyHandler objects to Dagger: each get() obtains a TransactionRepository from the
 * stored provider and passes it through newInstance to the handler constructor, so each call
 * creates a new handler.
 */
package com.stripe.stripeterminal.internal.common.transaction;

import com.stripe.core.transaction.TransactionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;
import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EmptyHandler_Factory implements Factory<EmptyHandler> {
  /**
   * The repository is resolved per get() rather than once, so whether handlers share a repository
   * depends on what the provider returns; a null provider is not checked here.
   */
  private final Provider<TransactionRepository> transactionRepositoryProvider;

  public EmptyHandler_Factory(Provider<TransactionRepository> transactionRepositoryProvider) {
    this.transactionRepositoryProvider = transactionRepositoryProvider;
  }

  @Override
  public EmptyHandler get() {
    // If resolving the repository throws, the exception propagates and no handler is created.
    return newInstance(transactionRepositoryProvider.get());
  }

  public static EmptyHandler_Factory create(
      Provider<TransactionRepository> transactionRepositoryProvider) {
    return new EmptyHandler_Factory(transactionRepositoryProvider);
  }

  public static EmptyHandler newInstance(TransactionRepository transactionRepository) {
    // Builds the handler from a repository the caller already holds, without a provider.
    return new EmptyHandler(transactionRepository);
  }
}
