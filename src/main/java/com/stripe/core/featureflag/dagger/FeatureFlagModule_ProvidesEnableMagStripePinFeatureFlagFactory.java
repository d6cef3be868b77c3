/*
 * Exposes one Boolean flag from FeatureFlagModule to dependency injection. get() pulls a
 * FeatureFlagsRepository from the injected provider. The static helper then passes it to the
 * module's method of the same name and returns its answer, which get() boxes as Boolean.
 */
package com.stripe.core.featureflag.dagger;

import com.stripe.jvmcore.featureflag.FeatureFlagsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dagger.internal.Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FeatureFlagModule_ProvidesEnableMagStripePinFeatureFlagFactory implements Factory<Boolean> {
  private final FeatureFlagModule module;

  private final javax.inject.Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider;

  public FeatureFlagModule_ProvidesEnableMagStripePinFeatureFlagFactory(
      FeatureFlagModule module,
      javax.inject.Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider) {
    this.module = module;
    this.featureFlagsRepositoryProvider = featureFlagsRepositoryProvider;
  }

  @Override
  public Boolean get() {
    // Runs on every request and keeps no result, so repeated requests each call the module again.
    return providesEnableMagStripePinFeatureFlag(module, featureFlagsRepositoryProvider.get());
  }

  public static FeatureFlagModule_ProvidesEnableMagStripePinFeatureFlagFactory create(
      FeatureFlagModule module,
      javax.inject.Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider) {
    return new FeatureFlagModule_ProvidesEnableMagStripePinFeatureFlagFactory(module, featureFlagsRepositoryProvider);
  }

  /**
   * Takes the module explicitly so the same logic is usable without constructing this factory.
   */
  public static boolean providesEnableMagStripePinFeatureFlag(FeatureFlagModule instance,
      FeatureFlagsRepository featureFlagsRepository) {
    return instance.providesEnableMagStripePinFeatureFlag(featureFlagsRepository);
  }
}
