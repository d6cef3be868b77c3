// Stand-in for the card-reader SDK's internal type BbposBluetoothScanner (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.bbpos.hardware.discovery;

public interface BbposBluetoothScanner {
}
