/*
 * Supplies DisconnectHandler objects to Dagger: each get() takes a ReaderController from the
 * stored provider and passes it through newInstance to the handler constructor, producing a new
 * handler every time.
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
public final class DisconnectHandler_Factory implements Factory<DisconnectHandler> {
  /**
   * Kept as a provider so the controller is resolved when a handler is requested, not when the
   * factory is built; a null provider fails only at get().
   */
  private final Provider<ReaderController> readerControllerProvider;

  public DisconnectHandler_Factory(Provider<ReaderController> readerControllerProvider) {
    this.readerControllerProvider = readerControllerProvider;
  }

  @Override
  public DisconnectHandler get() {
    // Any exception from the provider propagates unchanged and no handler is built.
    return newInstance(readerControllerProvider.get());
  }

  public static DisconnectHandler_Factory create(
      Provider<ReaderController> readerControllerProvider) {
    return new DisconnectHandler_Factory(readerControllerProvider);
  }

  public static DisconnectHandler newInstance(ReaderController readerController) {
    // Builds the handler from an already resolved controller without a provider.
    return new DisconnectHandler(readerController);
  }
}
