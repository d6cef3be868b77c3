/*
 * Builds a KernelInterface through QuickEmvModule.provideQuickWithAuthResponseKernelAutomator,
 * supplying a KernelAuthResponseDelegate where the sibling factory supplies a
 * KernelAuthNoResponseDelegate. get() turns the controller, listener and delegate providers into
 * instances on every call and passes the Reader provider itself, so the module can obtain a Reader
 * later. The module's result goes through Dagger's Preconditions, which reject null.
 */
package com.stripe.core.hardware.reactive.dagger;

import com.stripe.core.hardware.Reader;
import com.stripe.core.hardware.emv.EmvTransactionListener;
import com.stripe.core.hardware.emv.KernelAuthResponseDelegate;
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
public final class QuickEmvModule_ProvideQuickWithAuthResponseKernelAutomatorFactory implements Factory<KernelInterface> {
  private final QuickEmvModule module;

  private final javax.inject.Provider<KernelController> kernelControllerProvider;

  private final javax.inject.Provider<EmvTransactionListener> transactionListenerProvider;

  /**
   * Passed on as a provider and never resolved here, so Reader lookup happens only when the
   * module's code asks.
   */
  private final javax.inject.Provider<Reader> connectedReaderProvider;

  private final javax.inject.Provider<KernelAuthResponseDelegate> kernelAuthResponseDelegateProvider;

  public QuickEmvModule_ProvideQuickWithAuthResponseKernelAutomatorFactory(QuickEmvModule module,
      javax.inject.Provider<KernelController> kernelControllerProvider,
      javax.inject.Provider<EmvTransactionListener> transactionListenerProvider,
      javax.inject.Provider<Reader> connectedReaderProvider,
      javax.inject.Provider<KernelAuthResponseDelegate> kernelAuthResponseDelegateProvider) {
    this.module = module;
    this.kernelControllerProvider = kernelControllerProvider;
    this.transactionListenerProvider = transactionListenerProvider;
    this.connectedReaderProvider = connectedReaderProvider;
    this.kernelAuthResponseDelegateProvider = kernelAuthResponseDelegateProvider;
  }

  @Override
  public KernelInterface get() {
    // Each call resolves three providers afresh, so whether instances are shared depends on their
    // own scopes, not on this factory.
    return provideQuickWithAuthResponseKernelAutomator(module, kernelControllerProvider.get(), transactionListenerProvider.get(), connectedReaderProvider, kernelAuthResponseDelegateProvider.get());
  }

  /**
   * Wraps the arguments only; it calls no provider and does not touch the module.
   */
  public static QuickEmvModule_ProvideQuickWithAuthResponseKernelAutomatorFactory create(
      QuickEmvModule module, javax.inject.Provider<KernelController> kernelControllerProvider,
      javax.inject.Provider<EmvTransactionListener> transactionListenerProvider,
      javax.inject.Provider<Reader> connectedReaderProvider,
      javax.inject.Provider<KernelAuthResponseDelegate> kernelAuthResponseDelegateProvider) {
    return new QuickEmvModule_ProvideQuickWithAuthResponseKernelAutomatorFactory(module, kernelControllerProvider, transactionListenerProvider, connectedReaderProvider, kernelAuthResponseDelegateProvider);
  }

  /**
   * Takes the Reader as a provider while the other inputs arrive already resolved.
   */
  public static KernelInterface provideQuickWithAuthResponseKernelAutomator(QuickEmvModule instance,
      KernelController kernelController, EmvTransactionListener emvTransactionListener,
      javax.inject.Provider<Reader> connectedReader, KernelAuthResponseDelegate kernelAuthResponseDelegate) {
    // A null from the module triggers NullPointerException in checkNotNullFromProvides, stopping a
    // missing kernel at injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideQuickWithAuthResponseKernelAutomator(kernelController, emvTransactionListener, connectedReader, kernelAuthResponseDelegate));
  }
}
