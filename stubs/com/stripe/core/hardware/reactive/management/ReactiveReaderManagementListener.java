// Stand-in for the card-reader SDK's internal type ReactiveReaderManagementListener (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.hardware.reactive.management;

public interface ReactiveReaderManagementListener {
}
