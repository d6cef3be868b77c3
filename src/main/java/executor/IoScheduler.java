/*
 * Runs submitted tasks on one process-wide cached pool. An idle thread is reused, otherwise a new
 * one is started, so blocking tasks never queue behind each other.
 */
package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs blocking work such as network tests off the calling thread, on a shared pool of daemon
 * threads.
 */
public class IoScheduler {
    private static final IoScheduler instance = new IoScheduler();

    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "io");
        // Daemon threads don't keep the JVM from exiting.
        thread.setDaemon(true);
        return thread;
    });

    public static IoScheduler getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
