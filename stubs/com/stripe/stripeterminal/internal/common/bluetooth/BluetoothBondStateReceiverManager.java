// Stand-in for the card-reader SDK's internal type BluetoothBondStateReceiverManager (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.bluetooth;

public interface BluetoothBondStateReceiverManager {
}
