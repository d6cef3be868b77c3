// Stand-in for the card-reader SDK's internal type BluetoothDeviceNameRepository (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.storage;

public interface BluetoothDeviceNameRepository {
}
