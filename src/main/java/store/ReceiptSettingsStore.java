/*
 * Loads and saves the receipt print settings through SerializedFiles under a fixed file name, via
 * one process-wide instance.
 */
package store;

import android.content.Context;

import com.ixsalia.print.usage.receipt.model.ReceiptPrintSettings;
import com.ixsalia.print.util.SerializedFiles;

/**
 * The receipt print settings, saved as one serialized file.
 */
public class ReceiptSettingsStore {
    public static final String FILE_NAME = "receipt_settings";
    private static ReceiptSettingsStore instance;

    private final Context context;

    private ReceiptSettingsStore(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; it keeps the
     * application context, so the singleton holds no activity.
     */
    public static synchronized ReceiptSettingsStore getInstance(Context context) {
        if (instance == null) {
            instance = new ReceiptSettingsStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A new object each call (the saved settings, or the defaults when none are saved), so that
     * editing it changes nothing until it is saved.
     */
    public ReceiptPrintSettings load() {
        Object stored = SerializedFiles.read(context, FILE_NAME);
        // A missing file and a stored object of another type both give fresh defaults.
        return stored instanceof ReceiptPrintSettings ? (ReceiptPrintSettings) stored : new ReceiptPrintSettings();
    }

    public boolean save(ReceiptPrintSettings settings) {
        // Replaces the whole stored object; the result is what SerializedFiles.write reports.
        return SerializedFiles.write(context, FILE_NAME, settings);
    }
}
