/*
 * Assembles a ManualEntryStateMachine from eight handlers (empty, configure-reader, zip code,
 * confirm-details, PAN entry, expiry date, CVV and finished) plus a ManualEntryLoggerInterface.
 * The factory keeps one Provider per dependency; get() resolves each provider and hands the
 * results to newInstance, which passes them to the constructor in the same order. create() and the
 * constructor only store the providers, so no dependency is built until get() runs.
 */
package com.stripe.core.paymentcollection.manualentry;

import javax.inject.Provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ManualEntryStateMachine_Factory implements Factory<ManualEntryStateMachine> {
  /**
   * One provider per constructor argument of ManualEntryStateMachine, nine in all, each resolved
   * afresh on every get().
   */
  private final Provider<EmptyHandler> emptyHandlerProvider;

  private final Provider<ConfigureReaderHandler> configureReaderHandlerProvider;

  private final Provider<ZipCodeHandler> zipCodeHandlerProvider;

  private final Provider<ConfirmDetailsHandler> confirmDetailsHandlerProvider;

  private final Provider<PanEntryHandler> panEntryHandlerProvider;

  private final Provider<ExpiryDateEntryHandler> expiryDateEntryHandlerProvider;

  private final Provider<CvvEntryHandler> cvvEntryHandlerProvider;

  private final Provider<FinishedHandler> finishedHandlerProvider;

  /**
   * Typed by the interface, so any ManualEntryLoggerInterface implementation bound to this
   * provider is accepted.
   */
  private final Provider<ManualEntryLoggerInterface> manualEntryLoggerProvider;

  public ManualEntryStateMachine_Factory(Provider<EmptyHandler> emptyHandlerProvider,
      Provider<ConfigureReaderHandler> configureReaderHandlerProvider,
      Provider<ZipCodeHandler> zipCodeHandlerProvider,
      Provider<ConfirmDetailsHandler> confirmDetailsHandlerProvider,
      Provider<PanEntryHandler> panEntryHandlerProvider,
      Provider<ExpiryDateEntryHandler> expiryDateEntryHandlerProvider,
      Provider<CvvEntryHandler> cvvEntryHandlerProvider,
      Provider<FinishedHandler> finishedHandlerProvider,
      Provider<ManualEntryLoggerInterface> manualEntryLoggerProvider) {
    this.emptyHandlerProvider = emptyHandlerProvider;
    this.configureReaderHandlerProvider = configureReaderHandlerProvider;
    this.zipCodeHandlerProvider = zipCodeHandlerProvider;
    this.confirmDetailsHandlerProvider = confirmDetailsHandlerProvider;
    this.panEntryHandlerProvider = panEntryHandlerProvider;
    this.expiryDateEntryHandlerProvider = expiryDateEntryHandlerProvider;
    this.cvvEntryHandlerProvider = cvvEntryHandlerProvider;
    this.finishedHandlerProvider = finishedHandlerProvider;
    this.manualEntryLoggerProvider = manualEntryLoggerProvider;
  }

  /**
   * Resolves the providers left to right in the listed order, so any dependency with construction
   * side effects is built in that sequence; an exception from one provider stops the remaining
   * ones from being resolved. Because newInstance always calls the constructor, each call returns
   * a new state machine.
   */
  @Override
  public ManualEntryStateMachine get() {
    return newInstance(emptyHandlerProvider.get(), configureReaderHandlerProvider.get(), zipCodeHandlerProvider.get(), confirmDetailsHandlerProvider.get(), panEntryHandlerProvider.get(), expiryDateEntryHandlerProvider.get(), cvvEntryHandlerProvider.get(), finishedHandlerProvider.get(), manualEntryLoggerProvider.get());
  }

  /**
   * Static entry point that forwards the nine providers to the constructor and resolves none of
   * them.
   */
  public static ManualEntryStateMachine_Factory create(Provider<EmptyHandler> emptyHandlerProvider,
      Provider<ConfigureReaderHandler> configureReaderHandlerProvider,
      Provider<ZipCodeHandler> zipCodeHandlerProvider,
      Provider<ConfirmDetailsHandler> confirmDetailsHandlerProvider,
      Provider<PanEntryHandler> panEntryHandlerProvider,
      Provider<ExpiryDateEntryHandler> expiryDateEntryHandlerProvider,
      Provider<CvvEntryHandler> cvvEntryHandlerProvider,
      Provider<FinishedHandler> finishedHandlerProvider,
      Provider<ManualEntryLoggerInterface> manualEntryLoggerProvider) {
    return new ManualEntryStateMachine_Factory(emptyHandlerProvider, configureReaderHandlerProvider, zipCodeHandlerProvider, confirmDetailsHandlerProvider, panEntryHandlerProvider, expiryDateEntryHandlerProvider, cvvEntryHandlerProvider, finishedHandlerProvider, manualEntryLoggerProvider);
  }

  /**
   * Builds a state machine directly from ready objects and bypasses the providers; the arguments
   * go to the ManualEntryStateMachine constructor in exactly this order.
   */
  public static ManualEntryStateMachine newInstance(EmptyHandler emptyHandler,
      ConfigureReaderHandler configureReaderHandler, ZipCodeHandler zipCodeHandler,
      ConfirmDetailsHandler confirmDetailsHandler, PanEntryHandler panEntryHandler,
      ExpiryDateEntryHandler expiryDateEntryHandler, CvvEntryHandler cvvEntryHandler,
      FinishedHandler finishedHandler, ManualEntryLoggerInterface manualEntryLogger) {
    return new ManualEntryStateMachine(emptyHandler, configureReaderHandler, zipCodeHandler, confirmDetailsHandler, panEntryHandler, expiryDateEntryHandler, cvvEntryHandler, finishedHandler, manualEntryLogger);
  }
}
