// Stand-in for the card-reader SDK's internal type AndroidLogModule (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.stripeterminal.log.dagger;

import com.stripe.jvmcore.logwriter.PlatformLogWriter;

public final class AndroidLogModule {
    public static final AndroidLogModule INSTANCE = new AndroidLogModule();

    public PlatformLogWriter providePlatformLogWriter() {
        return null;
    }
}
