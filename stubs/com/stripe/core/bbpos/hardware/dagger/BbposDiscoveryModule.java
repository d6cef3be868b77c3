// Stand-in for the card-reader SDK's internal type BbposDiscoveryModule (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.bbpos.hardware.dagger;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;

public final class BbposDiscoveryModule {
    public static final BbposDiscoveryModule INSTANCE = new BbposDiscoveryModule();

    public BluetoothLeScanner provideBluetoothLeScanner(BluetoothAdapter adapter) {
        return null;
    }

    public BluetoothAdapter provideBluetoothAdapter() {
        return null;
    }
}
