/*
 * Supplies DiscoveryHandler objects to Dagger by resolving a DiscoveryController from the stored
 * provider on each get() and passing it to newInstance, which calls the handler constructor; every
 * call yields a new handler.
 */
package com.stripe.stripeterminal.internal.common.transaction;

import com.stripe.core.hardware.DiscoveryController;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;
import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DiscoveryHandler_Factory implements Factory<DiscoveryHandler> {
  /**
   * Holding the provider rather than a controller defers the lookup to get(), so the controller is
   * fetched again for each handler built.
   */
  private final Provider<DiscoveryController> discoveryControllerProvider;

  public DiscoveryHandler_Factory(Provider<DiscoveryController> discoveryControllerProvider) {
    this.discoveryControllerProvider = discoveryControllerProvider;
  }

  @Override
  public DiscoveryHandler get() {
    return newInstance(discoveryControllerProvider.get());
  }

  public static DiscoveryHandler_Factory create(
      Provider<DiscoveryController> discoveryControllerProvider) {
    // Returns a fresh factory per call; there is no shared instance, since the factory depends on
    // the provider given here.
    return new DiscoveryHandler_Factory(discoveryControllerProvider);
  }

  /**
   * Direct construction path for callers that already hold a DiscoveryController.
   */
  public static DiscoveryHandler newInstance(DiscoveryController discoveryController) {
    return new DiscoveryHandler(discoveryController);
  }
}
