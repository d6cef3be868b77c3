// Stand-in for the card-reader SDK's internal type ProxyOfflineListener (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.callable;

public interface ProxyOfflineListener {
}
