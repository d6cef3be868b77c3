/*
 * Builds a KernelInterface by calling QuickEmvModule.provideQuickKernelAutomator with a
 * KernelController, an EmvTransactionListener, a Reader provider and a
 * KernelAuthNoResponseDelegate. get() resolves the controller, listener and delegate to instances
 * on each call but forwards the Reader provider unresolved, letting the module fetch a reader
 * whenever it chooses rather than at construction. The static helper rejects a null module result
 * through Dagger's Preconditions.
 */
package com.stripe.core.hardware.reactive.dagger;

import com.stripe.core.hardware.Reader;
import com.stripe.core.hardware.emv.EmvTransactionListener;
import com.stripe.core.hardware.emv.KernelAuthNoResponseDelegate;
import com.stripe.core.hardware.emv.KernelController;
import com.stripe.core.hardware.emv.KernelInterface;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class QuickEmvModule_ProvideQuickKernelAutomatorFactory implements Factory<KernelInterface> {
  private final QuickEmvModule module;

  private final javax.inject.Provider<KernelController> kernelControllerProvider;

  private final javax.inject.Provider<EmvTransactionListener> transactionListenerProvider;

  /**
   * Never called in this class; it is passed on as a provider so the reader lookup is deferred to
   * the module's code.
   */
  private final javax.inject.Provider<Reader> connectedReaderProvider;

  private final javax.inject.Provider<KernelAuthNoResponseDelegate> kernelAuthNoResponseDelegateProvider;

  public QuickEmvModule_ProvideQuickKernelAutomatorFactory(QuickEmvModule module,
      javax.inject.Provider<KernelController> kernelControllerProvider,
      javax.inject.Provider<EmvTransactionListener> transactionListenerProvider,
      javax.inject.Provider<Reader> connectedReaderProvider,
      javax.inject.Provider<KernelAuthNoResponseDelegate> kernelAuthNoResponseDelegateProvider) {
    this.module = module;
    this.kernelControllerProvider = kernelControllerProvider;
    this.transactionListenerProvider = transactionListenerProvider;
    this.connectedReaderProvider = connectedReaderProvider;
    this.kernelAuthNoResponseDelegateProvider = kernelAuthNoResponseDelegateProvider;
  }

  @Override
  public KernelInterface get() {
    // Arguments are evaluated left to right, so the controller is resolved before the listener and
    // the delegate; an exception from one provider stops the call before the module runs.
    return provideQuickKernelAutomator(module, kernelControllerProvider.get(), transactionListenerProvider.get(), connectedReaderProvider, kernelAuthNoResponseDelegateProvider.get());
  }

  /**
   * Only stores the module and four providers; none is resolved until get().
   */
  public static QuickEmvModule_ProvideQuickKernelAutomatorFactory create(QuickEmvModule module,
      javax.inject.Provider<KernelController> kernelControllerProvider,
      javax.inject.Provider<EmvTransactionListener> transactionListenerProvider,
      javax.inject.Provider<Reader> connectedReaderProvider,
      javax.inject.Provider<KernelAuthNoResponseDelegate> kernelAuthNoResponseDelegateProvider) {
    return new QuickEmvModule_ProvideQuickKernelAutomatorFactory(module, kernelControllerProvider, transactionListenerProvider, connectedReaderProvider, kernelAuthNoResponseDelegateProvider);
  }

  public static KernelInterface provideQuickKernelAutomator(QuickEmvModule instance,
      KernelController kernelController, EmvTransactionListener emvTransactionListener,
      javax.inject.Provider<Reader> connectedReader, KernelAuthNoResponseDelegate kernelAuthResponseDelegate) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a null
    // kernel fails here instead of reaching injected consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideQuickKernelAutomator(kernelController, emvTransactionListener, connectedReader, kernelAuthResponseDelegate));
  }
}
