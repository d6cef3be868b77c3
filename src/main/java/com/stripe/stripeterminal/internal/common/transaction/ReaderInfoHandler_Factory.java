/*
 * Builds a new ReaderInfoHandler on every get() by resolving a ReaderController from the stored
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
public final class ReaderInfoHandler_Factory implements Factory<ReaderInfoHandler> {
  /**
   * Kept as a provider so the controller is fetched when a handler is requested; a null provider
   * is not detected until get() runs.
   */
  private final Provider<ReaderController> readerControllerProvider;

  public ReaderInfoHandler_Factory(Provider<ReaderController> readerControllerProvider) {
    this.readerControllerProvider = readerControllerProvider;
  }

  @Override
  public ReaderInfoHandler get() {
    // If the provider throws, the exception propagates unchanged and no handler is built.
    return newInstance(readerControllerProvider.get());
  }

  public static ReaderInfoHandler_Factory create(
      Provider<ReaderController> readerControllerProvider) {
    // Returns a new factory per call rather than a shared one, since each factory holds its own
    // provider.
    return new ReaderInfoHandler_Factory(readerControllerProvider);
  }

  public static ReaderInfoHandler newInstance(ReaderController readerController) {
    return new ReaderInfoHandler(readerController);
  }
}
