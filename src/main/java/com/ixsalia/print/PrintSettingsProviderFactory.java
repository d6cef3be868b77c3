/*
 * Creates a settings loader that chooses a source by the context's print type, testing the
 * receipt, tag, kitchen and delivery groups in that order. The first group that contains the type
 * picks which singleton factory, bound to the given context, supplies the settings.
 */
package com.ixsalia.print;

import android.content.Context;

import com.ixsalia.print.usage.receipt.model.ReceiptPrintSettingsLoader;
import com.ixsalia.print.usage.tag.model.TagPrintSettings;
import com.ixsalia.print.usage.tag.model.TemplateTagPrintSettings;

public class PrintSettingsProviderFactory {

    public static PrintJobFactory.PrintSettingsLoader createProvider(Context context) {
        return new PrintJobFactory.PrintSettingsLoader() {
            @Override
            public LoadedSettings loadSettings(PrintContext printContext) throws Exception {
                // Order matters only if a type sits in several groups: the earliest match wins.
                if (PrintTypes.PrintTypeGroups.receiptTypes.contains(printContext.printType)) {
                    //it is a receipt
                    return new LoadedSettings(ReceiptPrintSettingsLoader.getInstance(context).getSettings());
                } else if (PrintTypes.PrintTypeGroups.tagTypes.contains(printContext.printType)) {
                    // 按开关选择模版标签设置或普通标签设置
                    if (PrintFeatures.INSTANCE.isTemplateTagEnabled()) {
                        // The feature switch only picks the cast; the factory's result must be of
                        // the chosen type, or a ClassCastException is thrown.
                        return new LoadedSettings((TemplateTagPrintSettings) TagPrintConfig.TagSettingsFactory.getInstance(context).getSettings());
                    } else {
                        return new LoadedSettings((TagPrintSettings) TagPrintConfig.TagSettingsFactory.getInstance(context).getSettings());
                    }
                } else if (PrintTypes.PrintTypeGroups.kitchenTypes.contains(printContext.printType)) {
                    //it is a kitchen
                    return new LoadedSettings(KitchenPrintConfig.KitchenSettingsFactory.getInstance(context).getSettings());
                } else if (PrintTypes.PrintTypeGroups.deliveryTypes.contains(printContext.printType)) {

                    return new LoadedSettings(DeliveryPrintConfig.DeliverySettingsFactory.getInstance(context).getSettings());

                } else {
                    // A type outside all four groups fails with the type itself as the message.
                    throw new IllegalArgumentException(printContext.printType);
                }
            }
        };
    }
}
