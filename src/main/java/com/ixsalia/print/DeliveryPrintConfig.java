/*
 * Hands out one process-wide factory, created on first use. Its getSettings builds a new
 * PrintSettingsSource on every call, so nothing is cached here.
 */
package com.ixsalia.print;

import android.content.Context;

import com.ixsalia.print.usage.delivery.model.DeliveryPrintSettings;

/**
 * The delivery print settings.
 */
public class DeliveryPrintConfig {

    public static class DeliverySettingsFactory {
        private static DeliverySettingsFactory instance;

        private final Context context;

        private DeliverySettingsFactory(Context context) {
            this.context = context;
        }

        public static synchronized DeliverySettingsFactory getInstance(Context context) {
            if (instance == null) {
                // Only the application context is kept, so the singleton holds no activity;
                // contexts passed to later calls are ignored.
                instance = new DeliverySettingsFactory(context.getApplicationContext());
            }
            return instance;
        }

        public DeliveryPrintSettings getSettings() {
            return new PrintSettingsSource(context).getDeliverySettings();
        }
    }
}
