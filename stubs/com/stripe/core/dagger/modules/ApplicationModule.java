// Stand-in for the card-reader SDK's internal type ApplicationModule (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.dagger.modules;

import android.content.ContentResolver;
import java.io.File;

public class ApplicationModule {
    public File provideFilesDirectory() {
        return null;
    }

    public ContentResolver provideContentResolver() {
        return null;
    }
}
