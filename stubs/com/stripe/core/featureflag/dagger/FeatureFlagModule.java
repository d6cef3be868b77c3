// Stand-in for the card-reader SDK's internal type FeatureFlagModule (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.featureflag.dagger;

import com.stripe.jvmcore.featureflag.FeatureFlagsRepository;
import com.stripe.proto.model.config.ReaderFeatureFlags;

public class FeatureFlagModule {
    public boolean providesApplicationSelectionInQuickChipEnabledFeatureFlag(FeatureFlagsRepository featureFlagsRepository) {
        return false;
    }

    public boolean providesEnableMotoTransactionsFeatureFlag(ReaderFeatureFlags readerFeatureFlags) {
        return false;
    }

    public boolean providesEnableMagStripePinFeatureFlag(FeatureFlagsRepository featureFlagsRepository) {
        return false;
    }

    public boolean providesConnectAndCollectForMPosFeatureFlag(FeatureFlagsRepository featureFlagsRepository) {
        return false;
    }
}
