/*
 * One shared factory per process, built on first use with the application context. getSettings
 * reads the template-tag switch on every call, so a change takes effect on the next call. Both
 * kinds of settings are returned as PrintSettings.
 */
package com.ixsalia.print;

import android.content.Context;

import settings.PrintSettings;

/**
 * The label (tag) print settings in use: the template-tag settings when templates are switched on,
 * the plain tag settings otherwise.
 */
public class TagPrintConfig {

    public static class TagSettingsFactory {
        private static TagSettingsFactory instance;

        private final Context context;

        private TagSettingsFactory(Context context) {
            this.context = context;
        }

        /**
         * Later calls reuse the first instance and ignore their context argument.
         */
        public static synchronized TagSettingsFactory getInstance(Context context) {
            if (instance == null) {
                instance = new TagSettingsFactory(context.getApplicationContext());
            }
            return instance;
        }

        public PrintSettings getSettings() {
            // The template-tag switch picks which of the two tag settings is in use.
            PrintSettingsSource source = new PrintSettingsSource(context);
            return PrintFeatures.INSTANCE.isTemplateTagEnabled() ? source.getTemplateTagSettings() : source.getTagSettings();
        }
    }
}
