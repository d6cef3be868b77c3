/*
 * Supplies a BbposReaderController to the Dagger graph by calling BbposReaderModule.Companion. The
 * factory holds one Provider per dependency. get() resolves the kernel interface, clock, device
 * controller wrapper, connection controller and info controller at call time. It passes the
 * connected-reader and feature-flag providers through unresolved, so the module decides when to
 * read them. The static provide method puts a non-null check on the module's result, and create
 * builds a factory from the seven providers.
 */
package com.stripe.core.bbpos.hardware.dagger;

import com.stripe.core.bbpos.hardware.BbposReaderConnectionController;
import com.stripe.core.bbpos.hardware.BbposReaderController;
import com.stripe.core.bbpos.hardware.BbposReaderInfoController;
import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper;
import com.stripe.core.hardware.Reader;
import com.stripe.core.hardware.emv.CombinedKernelInterface;
import com.stripe.jvmcore.time.Clock;
import com.stripe.proto.model.config.ReaderFeatureFlags;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier and scope annotations carry no values, so this class does no caching of its own
 * and only forwards to the module.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BbposReaderModule_Companion_ProvideBbposReaderController$hardware_releaseFactory implements Factory<BbposReaderController> {
  private final Provider<CombinedKernelInterface> kernelInterfaceProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<DeviceControllerWrapper> deviceControllerProvider;

  private final Provider<BbposReaderConnectionController> bbposReaderConnectionControllerProvider;

  private final Provider<BbposReaderInfoController> bbposReaderInfoControllerProvider;

  /**
   * Neither the connected reader nor the feature flags is resolved by this factory; both providers
   * are handed on as they are, so the controller can fetch current values whenever it needs them.
   */
  private final Provider<Reader> connectedReaderProvider;

  private final Provider<ReaderFeatureFlags> featureFlagsProvider;

  /**
   * Only stores the providers; no dependency is created until get() runs.
   */
  public BbposReaderModule_Companion_ProvideBbposReaderController$hardware_releaseFactory(
      Provider<CombinedKernelInterface> kernelInterfaceProvider,
      Provider<Clock> clockProvider, Provider<DeviceControllerWrapper> deviceControllerProvider,
      Provider<BbposReaderConnectionController> bbposReaderConnectionControllerProvider,
      Provider<BbposReaderInfoController> bbposReaderInfoControllerProvider,
      Provider<Reader> connectedReaderProvider, Provider<ReaderFeatureFlags> featureFlagsProvider) {
    this.kernelInterfaceProvider = kernelInterfaceProvider;
    this.clockProvider = clockProvider;
    this.deviceControllerProvider = deviceControllerProvider;
    this.bbposReaderConnectionControllerProvider = bbposReaderConnectionControllerProvider;
    this.bbposReaderInfoControllerProvider = bbposReaderInfoControllerProvider;
    this.connectedReaderProvider = connectedReaderProvider;
    this.featureFlagsProvider = featureFlagsProvider;
  }

  public static BbposReaderModule_Companion_ProvideBbposReaderController$hardware_releaseFactory create(
      Provider<CombinedKernelInterface> kernelInterfaceProvider,
      Provider<Clock> clockProvider, Provider<DeviceControllerWrapper> deviceControllerProvider,
      Provider<BbposReaderConnectionController> bbposReaderConnectionControllerProvider,
      Provider<BbposReaderInfoController> bbposReaderInfoControllerProvider,
      Provider<Reader> connectedReaderProvider, Provider<ReaderFeatureFlags> featureFlagsProvider) {
    return new BbposReaderModule_Companion_ProvideBbposReaderController$hardware_releaseFactory(kernelInterfaceProvider, clockProvider, deviceControllerProvider, bbposReaderConnectionControllerProvider, bbposReaderInfoControllerProvider, connectedReaderProvider, featureFlagsProvider);
  }

  /**
   * Static so the graph can call the module directly with arguments it has already resolved;
   * checkNotNullFromProvides throws if the module returns null instead of letting null enter the
   * graph.
   */
  public static BbposReaderController provideBbposReaderController$hardware_release(
      CombinedKernelInterface kernelInterface, Clock clock,
      DeviceControllerWrapper deviceController,
      BbposReaderConnectionController bbposReaderConnectionController,
      BbposReaderInfoController bbposReaderInfoController,
      Provider<Reader> connectedReader, Provider<ReaderFeatureFlags> featureFlags) {
    return Preconditions.checkNotNullFromProvides(BbposReaderModule.Companion.provideBbposReaderController$hardware_release(kernelInterface, clock, deviceController, bbposReaderConnectionController, bbposReaderInfoController, connectedReader, featureFlags));
  }

  @Override
  public BbposReaderController get() {
    // Every call resolves the five eager providers afresh and runs the module method again; any
    // reuse of instances comes from those providers, not from this factory.
    return provideBbposReaderController$hardware_release(kernelInterfaceProvider.get(), clockProvider.get(), deviceControllerProvider.get(), bbposReaderConnectionControllerProvider.get(), bbposReaderInfoControllerProvider.get(), connectedReaderProvider, featureFlagsProvider);
  }
}
