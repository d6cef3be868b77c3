/*
 * Supplies a BbposReaderManagementController by resolving four dependencies and passing them to
 * BbposManagementModule's provider method: the device controller wrapper, the connection and info
 * controllers, and the client device type. Unlike the lazy factories, this one resolves every
 * dependency at once on each get(), in the order the module method's parameters list them. The
 * constructor and create() only store providers; nothing is resolved until get() runs.
 */
package com.stripe.core.bbpos.hardware.dagger;

import com.stripe.core.bbpos.hardware.BbposReaderConnectionController;
import com.stripe.core.bbpos.hardware.BbposReaderInfoController;
import com.stripe.core.bbpos.hardware.BbposReaderManagementController;
import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper;
import com.stripe.core.device.ClientDeviceType;

import javax.inject.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dagger.internal.Factory;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class BbposManagementModule_ProvideManagementControllerFactory implements Factory<BbposReaderManagementController> {
    private final Provider<BbposReaderConnectionController> bbposReaderConnectionControllerProvider;
    private final Provider<BbposReaderInfoController> bbposReaderInfoControllerProvider;
    private final Provider<ClientDeviceType> clientDeviceTypeProvider;
    private final Provider<DeviceControllerWrapper> deviceControllerProvider;

    /**
     * The constructor takes the device controller first, which differs from the order in which the
     * fields are declared. create() forwards provider through provider4 in this constructor order,
     * so callers must match it rather than the field order.
     */
    public BbposManagementModule_ProvideManagementControllerFactory(Provider<DeviceControllerWrapper> deviceControllerProvider, Provider<BbposReaderConnectionController> bbposReaderConnectionControllerProvider, Provider<BbposReaderInfoController> bbposReaderInfoControllerProvider, Provider<ClientDeviceType> clientDeviceTypeProvider) {
        this.deviceControllerProvider = deviceControllerProvider;
        this.bbposReaderConnectionControllerProvider = bbposReaderConnectionControllerProvider;
        this.bbposReaderInfoControllerProvider = bbposReaderInfoControllerProvider;
        this.clientDeviceTypeProvider = clientDeviceTypeProvider;
    }

    public static BbposManagementModule_ProvideManagementControllerFactory create(Provider<DeviceControllerWrapper> provider, Provider<BbposReaderConnectionController> provider2, Provider<BbposReaderInfoController> provider3, Provider<ClientDeviceType> provider4) {
        return new BbposManagementModule_ProvideManagementControllerFactory(provider, provider2, provider3, provider4);
    }

    /**
     * A null result from the module method is rejected with a NullPointerException, so callers of
     * this method and of get() never receive a null controller.
     */
    public static BbposReaderManagementController provideManagementController(DeviceControllerWrapper deviceControllerWrapper, BbposReaderConnectionController bbposReaderConnectionController, BbposReaderInfoController bbposReaderInfoController, ClientDeviceType clientDeviceType) {
        return Preconditions.checkNotNullFromProvides(BbposManagementModule.INSTANCE.provideManagementController(deviceControllerWrapper, bbposReaderConnectionController, bbposReaderInfoController, clientDeviceType));
    }

    @Override
    public BbposReaderManagementController get() {
        // Each call resolves all four providers again, left to right. Whether the same instances
        // come back depends on how those providers are scoped, not on this factory.
        return provideManagementController(this.deviceControllerProvider.get(), this.bbposReaderConnectionControllerProvider.get(), this.bbposReaderInfoControllerProvider.get(), this.clientDeviceTypeProvider.get());
    }
}
