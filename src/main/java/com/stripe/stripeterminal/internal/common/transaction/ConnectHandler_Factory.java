/*
 * Builds a new ConnectHandler on every get() by resolving a ReaderController from the stored
 * provider and handing it to newInstance, which calls the handler constructor.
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
public final class ConnectHandler_Factory implements Factory<ConnectHandler> {
  private final Provider<ReaderController> readerControllerProvider;

  public ConnectHandler_Factory(Provider<ReaderController> readerControllerProvider) {
    this.readerControllerProvider = readerControllerProvider;
  }

  @Override
  public ConnectHandler get() {
    // The controller comes from the provider at call time, so handlers share a controller only
    // when the provider itself returns a shared one.
    return newInstance(readerControllerProvider.get());
  }

  /**
   * Creates a separate factory per call rather than a singleton, because each factory carries its
   * own provider.
   */
  public static ConnectHandler_Factory create(Provider<ReaderController> readerControllerProvider) {
    return new ConnectHandler_Factory(readerControllerProvider);
  }

  public static ConnectHandler newInstance(ReaderController readerController) {
    return new ConnectHandler(readerController);
  }
}
