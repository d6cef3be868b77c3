// Stand-in for the card-reader SDK's internal type BbposReaderModule (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.bbpos.hardware.dagger;

import com.stripe.core.bbpos.hardware.BbposReaderConnectionController;
import com.stripe.core.bbpos.hardware.BbposReaderController;
import com.stripe.core.bbpos.hardware.BbposReaderInfoController;
import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper;
import com.stripe.core.hardware.Reader;
import com.stripe.core.hardware.emv.CombinedKernelInterface;
import com.stripe.jvmcore.time.Clock;
import com.stripe.proto.model.config.ReaderFeatureFlags;
import javax.inject.Provider;

public final class BbposReaderModule {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public BbposReaderController provideBbposReaderController$hardware_release(CombinedKernelInterface kernelInterface, Clock clock, DeviceControllerWrapper deviceController, BbposReaderConnectionController bbposReaderConnectionController, BbposReaderInfoController bbposReaderInfoController, Provider<Reader> connectedReader, Provider<ReaderFeatureFlags> featureFlags) {
            return null;
        }
    }
}
