/*
 * Builds a new CollectHandler on each get() by asking the stored ReaderController provider for a
 * controller and passing it to newInstance, which calls the handler constructor.
 */
package com.stripe.stripeterminal.internal.common.transaction;

import com.stripe.core.hardware.ReaderController;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;
import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CollectHandler_Factory implements Factory<CollectHandler> {
  private final Provider<ReaderController> readerControllerProvider;

  public CollectHandler_Factory(Provider<ReaderController> readerControllerProvider) {
    this.readerControllerProvider = readerControllerProvider;
  }

  @Override
  public CollectHandler get() {
    // The controller is resolved per call, so two handlers from this factory share a controller
    // only if the provider returns the same one each time.
    return newInstance(readerControllerProvider.get());
  }

  public static CollectHandler_Factory create(
      Provider<ReaderController> readerControllerProvider) {
    // Returns a new factory on every call; unlike the no-argument factories in this package there
    // is no shared instance, since each factory is bound to its own provider.
    return new CollectHandler_Factory(readerControllerProvider);
  }

  public static CollectHandler newInstance(ReaderController readerController) {
    return new CollectHandler(readerController);
  }
}
