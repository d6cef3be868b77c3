/*
 * Lazily creates a single kitchen settings factory for the process. Each getSettings call asks a
 * fresh PrintSettingsSource for the kitchen settings instead of keeping a copy.
 */
package com.ixsalia.print;

import android.content.Context;

import com.ixsalia.print.usage.kitchen.model.KitchenPrintSettings;

/**
 * The kitchen print settings.
 */
public class KitchenPrintConfig {

    public static class KitchenSettingsFactory {
        private static KitchenSettingsFactory instance;

        private final Context context;

        private KitchenSettingsFactory(Context context) {
            this.context = context;
        }

        /**
         * Synchronized so two threads cannot each create an instance; the first caller's
         * application context is the one used.
         */
        public static synchronized KitchenSettingsFactory getInstance(Context context) {
            if (instance == null) {
                instance = new KitchenSettingsFactory(context.getApplicationContext());
            }
            return instance;
        }

        public KitchenPrintSettings getSettings() {
            return new PrintSettingsSource(context).getKitchenSettings();
        }
    }
}
