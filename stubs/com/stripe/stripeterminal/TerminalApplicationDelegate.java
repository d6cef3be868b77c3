/*
 * Stand-in for the card-reader SDK's TerminalApplicationDelegate (com.stripe.stripeterminal, not
 * served). The SDK hooks the Application's lifecycle here; the stand-in has no reader service to
 * start and only records that the application was handed in.
 */
package com.stripe.stripeterminal;

import android.app.Application;

public final class TerminalApplicationDelegate {
    private static Application application;

    private TerminalApplicationDelegate() {
    }

    public static void onCreate(Application app) {
        application = app;
    }

    static Application getApplication() {
        return application;
    }
}
