// Stand-in for the card-reader SDK's internal type DiscoveryHandler (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.transaction;

import com.stripe.core.hardware.DiscoveryController;

public class DiscoveryHandler {
    public DiscoveryHandler(DiscoveryController discoveryController) {
    }
}
