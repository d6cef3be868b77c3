package com.ixsalia.print.model;

/**
 * This interface represents a task for printing contents onto printers.
 */
public interface PrintTask {
    /**
     * Whether this task is running or not.
     *
     * @return <tt>true</tt> if is running.
     */
    boolean isRunning();

    /**
     * Listen to task progress.
     *
     * @param listener progress listener
     */
    void setListener(Listener listener);

    /**
     * Ask this task to end it's progress.
     */
    void cancel();

    /**
     * Ask this task to begin it's progress.
     */
    void start();

    /**
     * Task progress listener and callback.
     */
    interface Listener {
        /**
         * Called when a printer is added to this task.
         *
         * @param printer the printer handle
         */
        void onPrinterAdded(PrinterHandle printer);

        /**
         * Called when task is successfully done.
         */
        void onSucceeded();

        /**
         * Called when task is cancelled.
         */
        void onCancelled();

        /**
         * Called when task fails.
         */
        void onFailed();
    }
}
