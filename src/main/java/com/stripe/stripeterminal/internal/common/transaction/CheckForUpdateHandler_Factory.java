/*
 * Supplies CheckForUpdateHandler objects to Dagger: the stored ReaderConfigurationUpdateController
 * provider is queried on each get(), and the value goes to newInstance, which calls the handler
 * constructor. Each get() therefore returns a new handler, while whether the controller is shared
 * depends on the provider.
 */
package com.stripe.stripeterminal.internal.common.transaction;

import com.stripe.core.hardware.updates.ReaderConfigurationUpdateController;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;
import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CheckForUpdateHandler_Factory implements Factory<CheckForUpdateHandler> {
  /**
   * Held as a provider, not a value, so the controller is looked up at get() time rather than when
   * this factory is created; a null provider is not checked here and fails only at get().
   */
  private final Provider<ReaderConfigurationUpdateController> readerConfigurationUpdateControllerProvider;

  public CheckForUpdateHandler_Factory(
      Provider<ReaderConfigurationUpdateController> readerConfigurationUpdateControllerProvider) {
    this.readerConfigurationUpdateControllerProvider = readerConfigurationUpdateControllerProvider;
  }

  @Override
  public CheckForUpdateHandler get() {
    return newInstance(readerConfigurationUpdateControllerProvider.get());
  }

  public static CheckForUpdateHandler_Factory create(
      Provider<ReaderConfigurationUpdateController> readerConfigurationUpdateControllerProvider) {
    // Returns a new factory on every call, with no shared instance, because each factory is tied
    // to the provider it was given.
    return new CheckForUpdateHandler_Factory(readerConfigurationUpdateControllerProvider);
  }

  /**
   * Lets callers that already hold a controller build the handler without going through a
   * provider.
   */
  public static CheckForUpdateHandler newInstance(
      ReaderConfigurationUpdateController readerConfigurationUpdateController) {
    return new CheckForUpdateHandler(readerConfigurationUpdateController);
  }
}
