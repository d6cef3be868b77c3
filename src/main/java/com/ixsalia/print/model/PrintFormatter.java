/*
 * Defines how print content is turned into the raw bytes sent to a printer, with a factory that
 * builds one formatter per printer.
 */
package com.ixsalia.print.model;

public interface PrintFormatter {
    interface FormatterFactory {
        PrintFormatter createFormatter(PrinterInfo info);
    }

    byte[] format(PrintContent content, PrinterInfo info);
}
