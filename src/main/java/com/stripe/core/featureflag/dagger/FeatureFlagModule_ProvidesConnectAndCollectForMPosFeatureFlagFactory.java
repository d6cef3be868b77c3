/*
 * Gives the Dagger graph a Boolean flag computed by FeatureFlagModule from a
 * FeatureFlagsRepository. The factory stores the module and a repository provider. get() resolves
 * the provider on every call and routes the result through the static helper to the module's
 * matching method, so no value is held between calls.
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
public final class FeatureFlagModule_ProvidesConnectAndCollectForMPosFeatureFlagFactory implements Factory<Boolean> {
  private final FeatureFlagModule module;

  private final javax.inject.Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider;

  public FeatureFlagModule_ProvidesConnectAndCollectForMPosFeatureFlagFactory(
      FeatureFlagModule module,
      javax.inject.Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider) {
    this.module = module;
    this.featureFlagsRepositoryProvider = featureFlagsRepositoryProvider;
  }

  @Override
  public Boolean get() {
    return providesConnectAndCollectForMPosFeatureFlag(module, featureFlagsRepositoryProvider.get());
  }

  /**
   * Only wraps the module and provider; neither is called until get().
   */
  public static FeatureFlagModule_ProvidesConnectAndCollectForMPosFeatureFlagFactory create(
      FeatureFlagModule module,
      javax.inject.Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider) {
    return new FeatureFlagModule_ProvidesConnectAndCollectForMPosFeatureFlagFactory(module, featureFlagsRepositoryProvider);
  }

  /**
   * Static so generated code holding both arguments can read the flag without a factory instance;
   * it returns a primitive, so no null check applies.
   */
  public static boolean providesConnectAndCollectForMPosFeatureFlag(FeatureFlagModule instance,
      FeatureFlagsRepository featureFlagsRepository) {
    return instance.providesConnectAndCollectForMPosFeatureFlag(featureFlagsRepository);
  }
}
