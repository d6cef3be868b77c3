package com.ixsalia.print.model;

/**
 * Realise this interface to send generated data to printers.
 */
public interface PrinterDriver {
    /**
     * The job carries its target PrinterInfo, its contents and its formatter.
     */
    void print(PrintJob job);

    boolean connect(PrinterInfo info);

    boolean isConnected(PrinterInfo info);
}
