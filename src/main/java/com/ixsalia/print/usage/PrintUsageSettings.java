package com.ixsalia.print.usage;

/**
 * Marks settings that belong to a printer usage ({@link com.ixsalia.print.PrinterUsage2}).
 */
public interface PrintUsageSettings {
}
