/*
 * Declares access to kitchen, template-tag, tag, receipt and delivery print settings, plus
 * supportsReceipt, which answers whether a given receipt settings object is supported;
 * implementations decide where the settings come from.
 */
package com.ixsalia.print;

import com.ixsalia.print.usage.delivery.model.DeliveryPrintSettings;
import com.ixsalia.print.usage.kitchen.model.KitchenPrintSettings;
import com.ixsalia.print.usage.receipt.model.ReceiptPrintSettings;
import com.ixsalia.print.usage.tag.model.TagPrintSettings;
import com.ixsalia.print.usage.tag.model.TemplateTagPrintSettings;

public interface PrintSettingsProvider {
  KitchenPrintSettings getKitchenSettings();

  TemplateTagPrintSettings getTemplateTagSettings();

  boolean supportsReceipt(ReceiptPrintSettings settings);

  TagPrintSettings getTagSettings();

  ReceiptPrintSettings getReceiptSettings();

  DeliveryPrintSettings getDeliverySettings();

}
