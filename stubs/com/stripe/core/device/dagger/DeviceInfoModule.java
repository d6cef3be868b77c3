// Stand-in for the card-reader SDK's internal type DeviceInfoModule (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.device.dagger;

import com.stripe.core.device.BuildValues;
import com.stripe.core.device.ClientDeviceType;
import com.stripe.core.device.ClientDeviceTypeParser;

public final class DeviceInfoModule {
    public static final DeviceInfoModule INSTANCE = new DeviceInfoModule();

    public ClientDeviceType provideClientDeviceType(ClientDeviceTypeParser clientDeviceTypeParser) {
        return null;
    }

    public ClientDeviceTypeParser provideClientDeviceTypeParser(BuildValues buildValues) {
        return null;
    }
}
