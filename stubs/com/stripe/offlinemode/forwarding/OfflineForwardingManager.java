// Stand-in for the card-reader SDK's internal type OfflineForwardingManager (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.offlinemode.forwarding;

public interface OfflineForwardingManager {
}
