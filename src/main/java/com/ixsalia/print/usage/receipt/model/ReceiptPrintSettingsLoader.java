/*
 * Provides one shared loader, built on the application context, that reads receipt settings
 * through PrintSettingsSource and fills in a default title when none is stored.
 */
package com.ixsalia.print.usage.receipt.model;

import android.content.Context;

import com.ixsalia.common.base.BaseUtils;
import com.ixsalia.print.PrintSettingsSource;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.usage.PrinterSelections;

public class ReceiptPrintSettingsLoader {
	private static ReceiptPrintSettingsLoader instance;

	private Context context;
	private PrintManager printManager;
	private PrinterSelections printerUsage;

	private ReceiptPrintSettingsLoader(Context context) {
		this.context = context;
		printManager = PrintManager.INSTANCE;
		printerUsage = PrinterSelections.of(context);
	}

	public static ReceiptPrintSettingsLoader getInstance(Context ctx) {
		if (instance == null) {
			// Only the first caller's context is used, and only its application context is kept.
			instance = new ReceiptPrintSettingsLoader(ctx.getApplicationContext());
		}

		return instance;
	}

	public ReceiptPrintSettings getSettings() {
		// A new PrintSettingsSource is built on each call. A null title on the returned object is
		// replaced with BaseUtils.getDefaultTitle().
		ReceiptPrintSettings setting = new PrintSettingsSource(context).getReceiptSettings();
		if (setting.getTitle() == null) {
			setting.setTitle(BaseUtils.getDefaultTitle());
		}

		return setting;
	}
}
