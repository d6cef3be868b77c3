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

import v5.a_2;

/**
 * This variant pairs the kernel automator with KernelAuthNoResponseDelegate. The auth-response
 * factory differs only in that dependency and the module method it calls.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class QuickEmvModule_ProvideQuickKernelAutomatorFactory implements a_2<KernelInterface> {
  private final QuickEmvModule module;

  private final d7.a_2<KernelController> kernelControllerProvider;

  private final d7.a_2<EmvTransactionListener> transactionListenerProvider;

  private final d7.a_2<Reader> connectedReaderProvider;

  private final d7.a_2<KernelAuthNoResponseDelegate> kernelAuthNoResponseDelegateProvider;

  public QuickEmvModule_ProvideQuickKernelAutomatorFactory(QuickEmvModule module,
      d7.a_2<KernelController> kernelControllerProvider,
      d7.a_2<EmvTransactionListener> transactionListenerProvider,
      d7.a_2<Reader> connectedReaderProvider,
      d7.a_2<KernelAuthNoResponseDelegate> kernelAuthNoResponseDelegateProvider) {
    this.module = module;
    this.kernelControllerProvider = kernelControllerProvider;
    this.transactionListenerProvider = transactionListenerProvider;
    this.connectedReaderProvider = connectedReaderProvider;
    this.kernelAuthNoResponseDelegateProvider = kernelAuthNoResponseDelegateProvider;
  }

  @Override
  public KernelInterface get() {
    // Controller, listener and delegate are resolved here, in that order. The reader provider
    // itself is handed on unresolved, so the reader is looked up later, when the module's code
    // asks for it, not fixed at this call.
    return provideQuickKernelAutomator(module, kernelControllerProvider.get(), transactionListenerProvider.get(), connectedReaderProvider, kernelAuthNoResponseDelegateProvider.get());
  }

  public static QuickEmvModule_ProvideQuickKernelAutomatorFactory create(QuickEmvModule module,
      d7.a_2<KernelController> kernelControllerProvider,
      d7.a_2<EmvTransactionListener> transactionListenerProvider,
      d7.a_2<Reader> connectedReaderProvider,
      d7.a_2<KernelAuthNoResponseDelegate> kernelAuthNoResponseDelegateProvider) {
    return new QuickEmvModule_ProvideQuickKernelAutomatorFactory(module, kernelControllerProvider, transactionListenerProvider, connectedReaderProvider, kernelAuthNoResponseDelegateProvider);
  }

  /**
   * The last argument's type is KernelAuthNoResponseDelegate even though its name says otherwise.
   * The type decides what reaches the module.
   */
  public static KernelInterface provideQuickKernelAutomator(QuickEmvModule instance,
      KernelController kernelController, EmvTransactionListener emvTransactionListener,
      d7.a_2<Reader> connectedReader, KernelAuthNoResponseDelegate kernelAuthResponseDelegate) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException here, so
    // get() never hands out a null KernelInterface.
    return Preconditions.checkNotNullFromProvides(instance.provideQuickKernelAutomator(kernelController, emvTransactionListener, connectedReader, kernelAuthResponseDelegate));
  }
}
