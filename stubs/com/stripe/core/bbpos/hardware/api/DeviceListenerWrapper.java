// Stand-in for the card-reader SDK's internal type DeviceListenerWrapper (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.bbpos.hardware.api;

public interface DeviceListenerWrapper {
}
