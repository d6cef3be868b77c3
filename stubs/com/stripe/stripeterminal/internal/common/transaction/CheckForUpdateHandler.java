// Stand-in for the card-reader SDK's internal type CheckForUpdateHandler (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.transaction;

import com.stripe.core.hardware.updates.ReaderConfigurationUpdateController;

public class CheckForUpdateHandler {
    public CheckForUpdateHandler(ReaderConfigurationUpdateController readerConfigurationUpdateController) {
    }
}
