// Stand-in for the card-reader SDK's internal type ActiveReaderConfigModule (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.device.dagger;

import com.stripe.jvmcore.device.DefaultActiveReaderConfigRepository;

public final class ActiveReaderConfigModule {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public DefaultActiveReaderConfigRepository provideDefaultActiveReaderConfigRepository$device() {
            return null;
        }
    }
}
