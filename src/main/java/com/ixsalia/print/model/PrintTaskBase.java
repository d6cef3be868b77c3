/*
 * Provides shared bookkeeping for print tasks. Subclasses call the protected mark methods to
 * record an outcome, which stores the state and then notifies the listener, and call addPrinter to
 * register printers by identifier and announce them.
 */
package com.ixsalia.print.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The base of any print tasks.
 */

public abstract class PrintTaskBase implements PrintTask {
    private int state;

    private Listener listener;

    /**
     * Keyed by printer identifier, so adding a second handle with the same identifier replaces the
     * first one but still notifies the listener. The concurrent map accepts additions from several
     * threads, and it rejects a null identifier.
     */
    private Map<String, PrinterHandle> printers = new ConcurrentHashMap<>();

    @Override
    public boolean isRunning() {
        return state == 2;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }

    protected void markCancelled() {
        // The state is stored before the callback, so a listener that queries the task from inside
        // onCancelled already sees the new state.
        setState(5);

        Listener listener = getListener();
        if (listener != null) {
            listener.onCancelled();
        }
    }

    protected void markFailed() {
        setState(3);

        Listener listener = getListener();
        if (listener != null) {
            listener.onFailed();
        }
    }

    protected void addPrinter(PrinterHandle printer) {
        printers.put(printer.getInfo().getIdentifier(), printer);

        Listener listener = getListener();
        if (listener != null) {
            listener.onPrinterAdded(printer);
        }
    }

    protected void markSucceeded() {
        setState(2);

        Listener listener = getListener();
        if (listener != null) {
            listener.onSucceeded();
        }
    }

    protected void setState(int state) {
        this.state = state;
    }
}
