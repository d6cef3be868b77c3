// Stand-in for the card-reader SDK's internal type RemoveHandler (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.transaction;

import com.stripe.core.hardware.ReaderController;

public class RemoveHandler {
    public RemoveHandler(ReaderController readerController) {
    }
}
