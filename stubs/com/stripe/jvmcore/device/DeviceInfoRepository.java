// Stand-in for the card-reader SDK's internal type DeviceInfoRepository (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.device;

public class DeviceInfoRepository {
    public DeviceInfoRepository(PlatformDeviceInfo platformDeviceInfo) {
    }
}
