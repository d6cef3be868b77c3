// Stand-in for the card-reader SDK's internal type PosInfoFactory (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.terminal.api;

import com.stripe.jvmcore.terminal.appinfo.ApplicationInformation;

public class PosInfoFactory {
    public PosInfoFactory(ApplicationInformation appInfo) {
    }
}
