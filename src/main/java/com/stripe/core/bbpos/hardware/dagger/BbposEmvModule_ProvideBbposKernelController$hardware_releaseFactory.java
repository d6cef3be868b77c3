/*
 * Builds a BbposKernelController by handing BbposEmvModule's provider method a lazily resolved
 * DeviceControllerWrapper. The device controller is therefore obtained only when the kernel
 * controller first asks for it, not when the kernel controller is built. Both get() and the static
 * method go through the same null check on the module's result.
 */
package com.stripe.core.bbpos.hardware.dagger;

import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper;
import com.stripe.core.bbpos.hardware.emv.BbposKernelController;

import javax.inject.Provider;
import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dagger.internal.Factory;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class BbposEmvModule_ProvideBbposKernelController$hardware_releaseFactory implements Factory<BbposKernelController> {
    /**
     * Held unresolved: get() never calls this provider directly, only through a Lazy wrapper built
     * around it.
     */
    private final Provider<DeviceControllerWrapper> deviceControllerProvider;

    public BbposEmvModule_ProvideBbposKernelController$hardware_releaseFactory(Provider<DeviceControllerWrapper> deviceControllerProvider) {
        this.deviceControllerProvider = deviceControllerProvider;
    }

    public static BbposEmvModule_ProvideBbposKernelController$hardware_releaseFactory create(Provider<DeviceControllerWrapper> provider) {
        return new BbposEmvModule_ProvideBbposKernelController$hardware_releaseFactory(provider);
    }

    /**
     * Can be called without a factory instance; if the module method returns null, a
     * NullPointerException is thrown instead of null being handed out.
     */
    public static BbposKernelController provideBbposKernelController$hardware_release(Lazy<DeviceControllerWrapper> lazy) {
        return Preconditions.checkNotNullFromProvides(BbposEmvModule.INSTANCE.provideBbposKernelController$hardware_release(lazy));
    }

    @Override
    public BbposKernelController get() {
        // Each get() builds a new DoubleCheck.lazy, so the wrapper's get() runs at most once for
        // each kernel controller, but separate get() calls do not share that cached value.
        return provideBbposKernelController$hardware_release(DoubleCheck.lazy(this.deviceControllerProvider));
    }
}
