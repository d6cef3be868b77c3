/*
 * Builds a new SessionHandler on each get() by resolving a ReaderController from the stored
 * provider and passing it to newInstance, which calls the handler constructor.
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
public final class SessionHandler_Factory implements Factory<SessionHandler> {
  private final Provider<ReaderController> readerControllerProvider;

  public SessionHandler_Factory(Provider<ReaderController> readerControllerProvider) {
    this.readerControllerProvider = readerControllerProvider;
  }

  @Override
  public SessionHandler get() {
    // The provider is queried on every call, so a provider that returns different controllers
    // gives each handler its own.
    return newInstance(readerControllerProvider.get());
  }

  public static SessionHandler_Factory create(
      Provider<ReaderController> readerControllerProvider) {
    // Returns a new factory per call rather than a shared instance, because each factory wraps the
    // provider passed in.
    return new SessionHandler_Factory(readerControllerProvider);
  }

  public static SessionHandler newInstance(ReaderController readerController) {
    return new SessionHandler(readerController);
  }
}
