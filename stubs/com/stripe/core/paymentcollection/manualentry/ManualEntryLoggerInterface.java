// Stand-in for the card-reader SDK's internal type ManualEntryLoggerInterface (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.paymentcollection.manualentry;

public interface ManualEntryLoggerInterface {
}
