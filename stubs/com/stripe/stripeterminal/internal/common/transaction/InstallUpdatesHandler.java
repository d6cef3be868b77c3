// Stand-in for the card-reader SDK's internal type InstallUpdatesHandler (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.transaction;

import com.stripe.core.readerupdate.UpdateInstaller;

public class InstallUpdatesHandler {
    public InstallUpdatesHandler(UpdateInstaller updateInstaller) {
    }
}
