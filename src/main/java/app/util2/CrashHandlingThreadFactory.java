/*
 * Creates a plain thread for each task and gives each thread its own CrashLogger as
 * uncaught-exception handler.
 */
package app.util2;

import java.util.concurrent.ThreadFactory;

public class CrashHandlingThreadFactory implements ThreadFactory {
    public CrashHandlingThreadFactory() {
    }

    @Override
    public Thread newThread(final Runnable r) {
        Thread thread = new Thread(r);
        thread.setUncaughtExceptionHandler(new CrashLogger());
        return thread;
    }
}
