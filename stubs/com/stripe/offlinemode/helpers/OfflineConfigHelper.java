// Stand-in for the card-reader SDK's internal type OfflineConfigHelper (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.offlinemode.helpers;

public interface OfflineConfigHelper {
}
