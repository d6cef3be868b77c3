/*
 * The context and the preferences are looked up on every access rather than stored. The load
 * functions cast with as?, so a missing file, an unreadable one or one holding another class all
 * give fresh defaults. Receipts go through ReceiptSettingsStore rather than reading
 * SerializedFiles here.
 */
package com.ixsalia.print

import android.content.Context
import com.ixsalia.common.base.RootApplication
import com.ixsalia.print.usage.PrinterSelections
import com.ixsalia.print.usage.delivery.model.DeliveryPrintSettings
import com.ixsalia.print.usage.kitchen.model.KitchenPrintSettings
import com.ixsalia.print.usage.receipt.model.ReceiptPrintSettings
import com.ixsalia.print.usage.tag.model.TagPrintSettings
import com.ixsalia.print.usage.tag.model.TemplateTagPrintSettings
import com.ixsalia.print.util.SerializedFiles
import store.ReceiptSettingsStore

/**
 * Loads the print settings of each usage. Each is a Java-serialized file in the app's files
 * folder (see SerializedFiles); a usage with no file gets its defaults. Simple switches and
 * strings are kept in the "print_features" preferences.
 */
object PrintFeatures {
    /**
     * These names pick the files SerializedFiles reads. Changing one leaves the settings saved
     * under the old name unreachable, so that usage falls back to its defaults.
     */
    private const val KITCHEN = "kitchen_settings"
    private const val TAG = "tag_settings"
    private const val TEMPLATE_TAG = "template_tag_settings"
    private const val DELIVERY = "delivery_settings"
    private const val TEMPLATE_TAG_ENABLED = "TemplateTagEnabled"

    /**
     * Fetched from RootApplication on each use, so the object keeps no context of its own.
     */
    private val context: Context
        get() = RootApplication.getAppContext()

    private val preferences
        get() = context.getSharedPreferences("print_features", Context.MODE_PRIVATE)

    /**
     * Run once at start: settings files that no longer read (their class changed in an update)
     * are removed, so those usages fall back to their defaults, and the saved printers are read
     * in.
     */
    fun prepare() {
        for (name in arrayOf(KITCHEN, TAG, TEMPLATE_TAG, DELIVERY, ReceiptSettingsStore.FILE_NAME)) {
            // Only an existing file that reads back as null is deleted; the isFile test keeps
            // absent files out of the delete.
            if (SerializedFiles.fileOf(context, name).isFile && SerializedFiles.read(context, name) == null) {
                SerializedFiles.delete(context, name)
            }
        }
        // The returned selections are discarded here.
        PrinterSelections.getInstance(context).getSelections()
    }

    /**
     * false until something writes the switch into these preferences.
     */
    fun isTemplateTagEnabled(): Boolean = preferences.getBoolean(TEMPLATE_TAG_ENABLED, false)

    /**
     * null when the key was never stored.
     */
    fun getStringSetting(key: String): String? = preferences.getString(key, null)

    fun loadKitchenSettings(): KitchenPrintSettings =
        SerializedFiles.read(context, KITCHEN) as? KitchenPrintSettings ?: KitchenPrintSettings()

    fun loadTemplateTagSettings(): TemplateTagPrintSettings =
        SerializedFiles.read(context, TEMPLATE_TAG) as? TemplateTagPrintSettings ?: TemplateTagPrintSettings()

    fun loadTagSettings(): TagPrintSettings =
        SerializedFiles.read(context, TAG) as? TagPrintSettings ?: TagPrintSettings()

    fun loadReceiptSettings(): ReceiptPrintSettings = ReceiptSettingsStore.getInstance(context).load()

    fun loadDeliverySettings(): DeliveryPrintSettings =
        SerializedFiles.read(context, DELIVERY) as? DeliveryPrintSettings ?: DeliveryPrintSettings()

    /**
     * A receipt can be printed with these settings when the paper width and the copies are in
     * their valid ranges.
     */
    fun isReceiptSupported(settings: ReceiptPrintSettings?): Boolean =
        settings != null && ReceiptPrintSettings.isValidWidth(settings.width) && ReceiptPrintSettings.isValidCopies(settings.copies)
}
