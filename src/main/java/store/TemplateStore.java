/*
 * Looks up a printer's label template in a map stored through SerializedFiles, reading the file on
 * every lookup.
 */
package store;

import android.content.Context;

import com.ixsalia.print.util.SerializedFiles;

import java.util.Map;

import label.LabelTemplate;

/**
 * The label templates saved per printer identifier, kept as one serialized map.
 */
public class TemplateStore {
    public static final String FILE_NAME = "label_templates";
    private static TemplateStore instance;

    private final Context context;

    private TemplateStore(Context context) {
        this.context = context;
    }

    public static synchronized TemplateStore getInstance(Context context) {
        if (instance == null) {
            // Stores the application context so the singleton holds no activity.
            instance = new TemplateStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The template saved for this printer, or null.
     */
    public LabelTemplate findTemplate(String printerId) {
        Object stored = SerializedFiles.read(context, FILE_NAME);
        // A missing file, content that is not a map, or an unknown printerId all give null.
        return stored instanceof Map ? (LabelTemplate) ((Map<?, ?>) stored).get(printerId) : null;
    }
}
