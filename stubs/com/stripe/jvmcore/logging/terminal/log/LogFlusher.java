// Stand-in for the card-reader SDK's internal type LogFlusher (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.logging.terminal.log;

import com.stripe.jvmcore.logwriter.LogWriter;
import java.util.concurrent.ScheduledExecutorService;

public class LogFlusher {
    public LogFlusher(long delayMs, LogUploader logUploader, LogWriter logWriter, ScheduledExecutorService executor) {
    }
}
