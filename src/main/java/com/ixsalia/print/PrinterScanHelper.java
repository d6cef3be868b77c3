/*
 * Only stores the context handed to its constructor and declares no methods.
 */
package com.ixsalia.print;

import android.content.Context;

/**
 * Printer search support for one screen; created when the printer search starts.
 */
public class PrinterScanHelper {
    private final Context context;

    public PrinterScanHelper(Context context) {
        this.context = context;
    }
}
