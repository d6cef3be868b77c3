/*
 * Keeps one process-wide list of printer selections, read once from the serialized file
 * "printer_selections" through SerializedFiles and then cached. Readers get fresh list copies of
 * the cache, and save replaces the cache and rewrites the file. Both paths lock the single
 * instance, so a load and a save never interleave.
 */
package com.ixsalia.print.usage;

import android.content.Context;

import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.util.SerializedFiles;

import java.util.ArrayList;

/**
 * The printers chosen in the printer settings, each with its usages, saved as one serialized list.
 */
public class PrinterSelections {
    private static final String FILE_NAME = "printer_selections";
    private static PrinterSelections instance;

    private final Context context;
    private ArrayList<PrinterSelection> selections;

    private PrinterSelections(Context context) {
        this.context = context;
    }

    public static synchronized PrinterSelections getInstance(Context context) {
        if (instance == null) {
            // The application context is stored because the instance lives for the whole process,
            // and holding a caller's context could keep an activity alive.
            instance = new PrinterSelections(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Same as {@link #getInstance(Context)}.
     */
    public static PrinterSelections of(Context context) {
        return getInstance(context);
    }

    /**
     * A new list each call, holding the saved selection objects. Read from the file once and then
     * kept.
     */
    @SuppressWarnings("unchecked")
    public synchronized ArrayList<PrinterSelection> getSelections() {
        if (selections == null) {
            Object stored = SerializedFiles.read(context, FILE_NAME);
            // A missing or unreadable file makes SerializedFiles.read return null, which falls
            // through to an empty list, so callers never get null.
            selections = stored instanceof ArrayList ? (ArrayList<PrinterSelection>) stored : new ArrayList<PrinterSelection>();
        }
        return new ArrayList<>(selections);
    }

    /**
     * Same as {@link #getSelections()}.
     */
    public ArrayList<PrinterSelection> load() {
        return getSelections();
    }

    public synchronized void save(ArrayList<PrinterSelection> selections) {
        // The caller's list is copied, so later edits to it do not reach the cache, and the cache
        // takes the new list even when the write returns false.
        this.selections = new ArrayList<>(selections);
        SerializedFiles.write(context, FILE_NAME, this.selections);
    }

    /**
     * The connection type and the printer's own name, e.g. "Net 192.168.1.200:9100".
     */
    public String getDefaultName(PrinterInfo info) {
        return info.getTypeName() + " " + info.getName();
    }
}
