// Stand-in for the card-reader SDK's internal type DefaultBluetoothDiscoveryController (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.bbpos.hardware.discovery;

import com.stripe.core.hardware.status.ReaderStatusListener;
import com.stripe.jvmcore.time.Clock;

public class DefaultBluetoothDiscoveryController {
    public DefaultBluetoothDiscoveryController(BbposBluetoothScanner bluetoothScanner, ReaderStatusListener readerStatusListener, Clock clock) {
    }
}
