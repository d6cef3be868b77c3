/*
 * Provides a Boolean flag derived from ReaderFeatureFlags rather than from a repository. get()
 * obtains a ReaderFeatureFlags from its provider, and the static helper passes it to
 * FeatureFlagModule's method of the same name, with the primitive result boxed on return.
 */
package com.stripe.core.featureflag.dagger;

import com.stripe.proto.model.config.ReaderFeatureFlags;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FeatureFlagModule_ProvidesEnableMotoTransactionsFeatureFlagFactory implements Factory<Boolean> {
  private final FeatureFlagModule module;

  /**
   * Looked up lazily in get(), so a ReaderFeatureFlags is needed only when the flag is read, not
   * when the factory is built.
   */
  private final javax.inject.Provider<ReaderFeatureFlags> readerFeatureFlagsProvider;

  public FeatureFlagModule_ProvidesEnableMotoTransactionsFeatureFlagFactory(
      FeatureFlagModule module,
      javax.inject.Provider<ReaderFeatureFlags> readerFeatureFlagsProvider) {
    this.module = module;
    this.readerFeatureFlagsProvider = readerFeatureFlagsProvider;
  }

  @Override
  public Boolean get() {
    return providesEnableMotoTransactionsFeatureFlag(module, readerFeatureFlagsProvider.get());
  }

  public static FeatureFlagModule_ProvidesEnableMotoTransactionsFeatureFlagFactory create(
      FeatureFlagModule module,
      javax.inject.Provider<ReaderFeatureFlags> readerFeatureFlagsProvider) {
    return new FeatureFlagModule_ProvidesEnableMotoTransactionsFeatureFlagFactory(module, readerFeatureFlagsProvider);
  }

  /**
   * Returns a primitive boolean; the caller in get() boxes it.
   */
  public static boolean providesEnableMotoTransactionsFeatureFlag(FeatureFlagModule instance,
      ReaderFeatureFlags readerFeatureFlags) {
    return instance.providesEnableMotoTransactionsFeatureFlag(readerFeatureFlags);
  }
}
