// Stand-in for the card-reader SDK's internal type OfflineIdGenerator (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.offlinemode;

public interface OfflineIdGenerator {
}
