/*
 * Supplies the print settings for each usage by delegating to PrintFeatures.INSTANCE. Only the tag
 * settings are post-processed: when the TagPrintList string setting is not null, it is parsed from
 * JSON into a map of string lists and set as the tag print list.
 */
package com.ixsalia.print;

import android.content.Context;

import com.ixsalia.print.usage.delivery.model.DeliveryPrintSettings;
import com.ixsalia.print.usage.kitchen.model.KitchenPrintSettings;
import com.ixsalia.print.usage.receipt.model.ReceiptPrintSettings;
import com.ixsalia.print.usage.tag.model.TagPrintSettings;
import com.ixsalia.print.usage.tag.model.TemplateTagPrintSettings;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public class PrintSettingsSource implements PrintSettingsProvider {
    private Context context;

    public PrintSettingsSource(Context context) {
        this.context = context;
    }

    @Override
    public KitchenPrintSettings getKitchenSettings() {
        return PrintFeatures.INSTANCE.loadKitchenSettings();
    }

    @Override
    public TemplateTagPrintSettings getTemplateTagSettings() {
        return PrintFeatures.INSTANCE.loadTemplateTagSettings();
    }

    @Override
    public boolean supportsReceipt(ReceiptPrintSettings settings) {
        return PrintFeatures.INSTANCE.isReceiptSupported(settings);
    }

    @Override
    public TagPrintSettings getTagSettings() {
        // When the TagPrintList setting is not null, the parsed map replaces the print list on the
        // loaded settings; when it is null, the loaded list is kept. Malformed JSON makes Gson
        // throw, and nothing here catches it.
        TagPrintSettings tagPrintSettings = PrintFeatures.INSTANCE.loadTagSettings();
        String tagPrintList = PrintFeatures.INSTANCE.getStringSetting("TagPrintList");
        if (null != tagPrintList) {
            // The setting holds the map as JSON text, e.g. {"A1":["12","15"]}.
            tagPrintSettings.setPrintList(new Gson().fromJson(tagPrintList, new TypeToken<HashMap<String, ArrayList<String>>>() {}.getType()));
        }
        return tagPrintSettings;
    }

    @Override
    public ReceiptPrintSettings getReceiptSettings() {
        return PrintFeatures.INSTANCE.loadReceiptSettings();
    }

    @Override
    public DeliveryPrintSettings getDeliverySettings() {
        return PrintFeatures.INSTANCE.loadDeliverySettings();
    }
}
