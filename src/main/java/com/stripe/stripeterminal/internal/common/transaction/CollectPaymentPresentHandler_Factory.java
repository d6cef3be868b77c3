/*
 * Supplies CollectPaymentPresentHandler objects to Dagger: each get() resolves a ReaderController
 * from the stored provider and passes it through newInstance to the handler constructor, so no
 * handler is ever reused by this factory.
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
public final class CollectPaymentPresentHandler_Factory implements Factory<CollectPaymentPresentHandler> {
  /**
   * The provider is kept unresolved so the reader controller is obtained fresh for each handler;
   * it is not null-checked, so a null provider surfaces as a NullPointerException on the first
   * get().
   */
  private final Provider<ReaderController> readerControllerProvider;

  public CollectPaymentPresentHandler_Factory(
      Provider<ReaderController> readerControllerProvider) {
    this.readerControllerProvider = readerControllerProvider;
  }

  @Override
  public CollectPaymentPresentHandler get() {
    // If the provider throws, the exception propagates and no handler is created.
    return newInstance(readerControllerProvider.get());
  }

  public static CollectPaymentPresentHandler_Factory create(
      Provider<ReaderController> readerControllerProvider) {
    return new CollectPaymentPresentHandler_Factory(readerControllerProvider);
  }

  /**
   * Constructs the handler directly from a controller the caller already has, skipping the
   * provider.
   */
  public static CollectPaymentPresentHandler newInstance(ReaderController readerController) {
    return new CollectPaymentPresentHandler(readerController);
  }
}
