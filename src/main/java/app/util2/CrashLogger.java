/*
 * Handles a thread's uncaught exception only by logging the thread name and the full stack trace
 * at error level.
 */
package app.util2;

import android.util.Log;

/**
 * Logs an uncaught exception of a thread.
 */
public class CrashLogger implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(final Thread thread, final Throwable throwable) {
        Log.e("CrashLogger", "Uncaught exception in thread " + thread.getName(), throwable);
    }
}
