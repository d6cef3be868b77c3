/*
 * Supplies the BbposTransactionListener to the graph by calling BbposTransactionModule.INSTANCE
 * with nine dependencies. get() resolves six of them at once and passes the connected-reader and
 * debug-log-flag providers through unresolved. It wraps the reader-controller provider in a Lazy,
 * so the controller is built only when the listener first asks for it. The static provide method
 * puts a non-null check on the module's result, and create assembles the factory from the nine
 * providers in constructor order.
 */
package com.stripe.core.bbpos.hardware.dagger;

import com.stripe.core.bbpos.hardware.BbposReaderController;
import com.stripe.core.bbpos.hardware.BbposReaderInfoFactory;
import com.stripe.core.bbpos.hardware.BbposTransactionListener;
import com.stripe.core.bbpos.hardware.discovery.BbposBluetoothDiscoveryFilter;
import com.stripe.core.hardware.Reader;
import com.stripe.core.hardware.emv.CombinedKernelInterface;
import com.stripe.core.hardware.status.ReaderStatusListener;
import com.stripe.jvmcore.hardware.emv.ConfigurationListener;
import com.stripe.jvmcore.hardware.magstripe.MagstripeTransactionListener;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Nothing here caches the listener, so each get() yields whatever a fresh call to the module
 * returns.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BbposTransactionModule_ProvideBbposTransactionListener$hardware_releaseFactory implements Factory<BbposTransactionListener> {
  /**
   * Read only through the Lazy that get() builds around it; this factory never calls it directly.
   */
  private final Provider<BbposReaderController> readerControllerProvider;

  private final Provider<MagstripeTransactionListener> magstripeListenerProvider;

  private final Provider<CombinedKernelInterface> kernelInterfaceProvider;

  private final Provider<ConfigurationListener> configurationListenerProvider;

  private final Provider<ReaderStatusListener> readerStatusListenerProvider;

  private final Provider<Reader> connectedReaderProvider;

  private final Provider<BbposReaderInfoFactory> bbposReaderInfoFactoryProvider;

  private final Provider<BbposBluetoothDiscoveryFilter> discoveryFilterProvider;

  /**
   * Handed through as a Provider, so the Boolean can be read each time the listener checks it
   * rather than being fixed when the listener is built.
   */
  private final Provider<Boolean> debugLogsShouldBeSentToSplunkProvider;

  /**
   * Keeps the providers in the same order that create and get() pass them on; no dependency is
   * created here.
   */
  public BbposTransactionModule_ProvideBbposTransactionListener$hardware_releaseFactory(
      Provider<BbposReaderController> readerControllerProvider,
      Provider<MagstripeTransactionListener> magstripeListenerProvider,
      Provider<CombinedKernelInterface> kernelInterfaceProvider,
      Provider<ConfigurationListener> configurationListenerProvider,
      Provider<ReaderStatusListener> readerStatusListenerProvider,
      Provider<Reader> connectedReaderProvider,
      Provider<BbposReaderInfoFactory> bbposReaderInfoFactoryProvider,
      Provider<BbposBluetoothDiscoveryFilter> discoveryFilterProvider,
      Provider<Boolean> debugLogsShouldBeSentToSplunkProvider) {
    this.readerControllerProvider = readerControllerProvider;
    this.magstripeListenerProvider = magstripeListenerProvider;
    this.kernelInterfaceProvider = kernelInterfaceProvider;
    this.configurationListenerProvider = configurationListenerProvider;
    this.readerStatusListenerProvider = readerStatusListenerProvider;
    this.connectedReaderProvider = connectedReaderProvider;
    this.bbposReaderInfoFactoryProvider = bbposReaderInfoFactoryProvider;
    this.discoveryFilterProvider = discoveryFilterProvider;
    this.debugLogsShouldBeSentToSplunkProvider = debugLogsShouldBeSentToSplunkProvider;
  }

  public static BbposTransactionModule_ProvideBbposTransactionListener$hardware_releaseFactory create(
      Provider<BbposReaderController> readerControllerProvider,
      Provider<MagstripeTransactionListener> magstripeListenerProvider,
      Provider<CombinedKernelInterface> kernelInterfaceProvider,
      Provider<ConfigurationListener> configurationListenerProvider,
      Provider<ReaderStatusListener> readerStatusListenerProvider,
      Provider<Reader> connectedReaderProvider,
      Provider<BbposReaderInfoFactory> bbposReaderInfoFactoryProvider,
      Provider<BbposBluetoothDiscoveryFilter> discoveryFilterProvider,
      Provider<Boolean> debugLogsShouldBeSentToSplunkProvider) {
    return new BbposTransactionModule_ProvideBbposTransactionListener$hardware_releaseFactory(readerControllerProvider, magstripeListenerProvider, kernelInterfaceProvider, configurationListenerProvider, readerStatusListenerProvider, connectedReaderProvider, bbposReaderInfoFactoryProvider, discoveryFilterProvider, debugLogsShouldBeSentToSplunkProvider);
  }

  /**
   * Takes the controller as a Lazy rather than as an instance. The module gets a handle whose
   * first get() builds the controller and whose later calls return that same controller. A null
   * from the module throws through checkNotNullFromProvides.
   */
  public static BbposTransactionListener provideBbposTransactionListener$hardware_release(
      Lazy<BbposReaderController> readerController,
      MagstripeTransactionListener magstripeListener, CombinedKernelInterface kernelInterface,
      ConfigurationListener configurationListener, ReaderStatusListener readerStatusListener,
      Provider<Reader> connectedReader, BbposReaderInfoFactory bbposReaderInfoFactory,
      BbposBluetoothDiscoveryFilter discoveryFilter,
      Provider<Boolean> debugLogsShouldBeSentToSplunk) {
    return Preconditions.checkNotNullFromProvides(BbposTransactionModule.INSTANCE.provideBbposTransactionListener$hardware_release(readerController, magstripeListener, kernelInterface, configurationListener, readerStatusListener, connectedReader, bbposReaderInfoFactory, discoveryFilter, debugLogsShouldBeSentToSplunk));
  }

  @Override
  public BbposTransactionListener get() {
    // A new DoubleCheck.lazy is made on each call, so the cached controller is shared only within
    // one listener. For example, two get() calls give two Lazy handles, and each resolves
    // readerControllerProvider on its own first use.
    return provideBbposTransactionListener$hardware_release(DoubleCheck.lazy(readerControllerProvider), magstripeListenerProvider.get(), kernelInterfaceProvider.get(), configurationListenerProvider.get(), readerStatusListenerProvider.get(), connectedReaderProvider, bbposReaderInfoFactoryProvider.get(), discoveryFilterProvider.get(), debugLogsShouldBeSentToSplunkProvider);
  }
}
