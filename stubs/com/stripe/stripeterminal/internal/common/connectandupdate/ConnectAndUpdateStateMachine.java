// Stand-in for the card-reader SDK's internal type ConnectAndUpdateStateMachine (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.connectandupdate;

public interface ConnectAndUpdateStateMachine {
}
