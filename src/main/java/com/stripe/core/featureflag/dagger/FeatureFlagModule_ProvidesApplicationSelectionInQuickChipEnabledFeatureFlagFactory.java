/*
 * Supplies a Boolean feature flag to the Dagger graph by delegating to FeatureFlagModule. Each
 * get() asks its provider for a FeatureFlagsRepository and hands it, with the stored module, to
 * the static helper, which calls the module's method of the same name. Nothing is cached here, so
 * every get() calls the module again.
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
public final class FeatureFlagModule_ProvidesApplicationSelectionInQuickChipEnabledFeatureFlagFactory implements Factory<Boolean> {
  private final FeatureFlagModule module;

  /**
   * Resolved inside get() rather than in the constructor, so the repository is looked up only when
   * the flag is requested.
   */
  private final javax.inject.Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider;

  public FeatureFlagModule_ProvidesApplicationSelectionInQuickChipEnabledFeatureFlagFactory(
      FeatureFlagModule module,
      javax.inject.Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider) {
    this.module = module;
    this.featureFlagsRepositoryProvider = featureFlagsRepositoryProvider;
  }

  @Override
  public Boolean get() {
    // The helper's primitive boolean is autoboxed to Boolean to meet the Factory<Boolean>
    // contract.
    return providesApplicationSelectionInQuickChipEnabledFeatureFlag(module, featureFlagsRepositoryProvider.get());
  }

  public static FeatureFlagModule_ProvidesApplicationSelectionInQuickChipEnabledFeatureFlagFactory create(
      FeatureFlagModule module,
      javax.inject.Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider) {
    return new FeatureFlagModule_ProvidesApplicationSelectionInQuickChipEnabledFeatureFlagFactory(module, featureFlagsRepositoryProvider);
  }

  public static boolean providesApplicationSelectionInQuickChipEnabledFeatureFlag(
      FeatureFlagModule instance, FeatureFlagsRepository featureFlagsRepository) {
    return instance.providesApplicationSelectionInQuickChipEnabledFeatureFlag(featureFlagsRepository);
  }
}
