// Stand-in for the card-reader SDK's internal type EmvModule (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.hardware.dagger;

import com.stripe.jvmcore.hardware.emv.DefaultDomesticDebitAidsParser;

public final class EmvModule {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public DefaultDomesticDebitAidsParser provideDefaultDomesticDebitAidsParser$hardware() {
            return null;
        }
    }
}
