// Stand-in for the card-reader SDK's internal type UsbPermissionReceiverManager (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.usb;

public interface UsbPermissionReceiverManager {
}
