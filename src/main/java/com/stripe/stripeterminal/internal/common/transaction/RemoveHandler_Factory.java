/*
 * Builds a new RemoveHandler on each get() by asking the stored ReaderController provider for a
 * controller and passing it through newInstance to the handler constructor.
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
public final class RemoveHandler_Factory implements Factory<RemoveHandler> {
  private final Provider<ReaderController> readerControllerProvider;

  public RemoveHandler_Factory(Provider<ReaderController> readerControllerProvider) {
    this.readerControllerProvider = readerControllerProvider;
  }

  @Override
  public RemoveHandler get() {
    // The controller is resolved at call time, so whether handlers share one depends entirely on
    // the provider.
    return newInstance(readerControllerProvider.get());
  }

  public static RemoveHandler_Factory create(
      Provider<ReaderController> readerControllerProvider) {
    // Creates a separate factory each call; there is no singleton because the factory is tied to
    // the provider given here.
    return new RemoveHandler_Factory(readerControllerProvider);
  }

  public static RemoveHandler newInstance(ReaderController readerController) {
    return new RemoveHandler(readerController);
  }
}
