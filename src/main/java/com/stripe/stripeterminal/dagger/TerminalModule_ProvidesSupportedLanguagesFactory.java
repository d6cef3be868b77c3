/*
 * Wraps TerminalModule.providesSupportedLanguages() as a Dagger factory for a List<String>; the
 * factory holds only the module, and each get() calls the module method again.
 */
package com.stripe.stripeterminal.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.List;

import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TerminalModule_ProvidesSupportedLanguagesFactory implements Factory<List<String>> {
  private final TerminalModule module;

  public TerminalModule_ProvidesSupportedLanguagesFactory(TerminalModule module) {
    this.module = module;
  }

  @Override
  public List<String> get() {
    return providesSupportedLanguages(module);
  }

  public static TerminalModule_ProvidesSupportedLanguagesFactory create(TerminalModule module) {
    return new TerminalModule_ProvidesSupportedLanguagesFactory(module);
  }

  public static List<String> providesSupportedLanguages(TerminalModule instance) {
    // A null list from the module becomes a NullPointerException here instead of being injected;
    // an empty list passes through unchanged.
    return Preconditions.checkNotNullFromProvides(instance.providesSupportedLanguages());
  }
}
