// Stand-in for the card-reader SDK's internal type BbposEmvModule (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.bbpos.hardware.dagger;

import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper;
import com.stripe.core.bbpos.hardware.emv.BbposKernelController;
import dagger.Lazy;

public final class BbposEmvModule {
    public static final BbposEmvModule INSTANCE = new BbposEmvModule();

    public BbposKernelController provideBbposKernelController$hardware_release(Lazy<DeviceControllerWrapper> lazy) {
        return null;
    }
}
