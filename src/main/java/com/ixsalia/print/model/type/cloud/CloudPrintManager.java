/*
 * Printer driver for cloud printers, kept as a single enum instance. Each entry point accepts only
 * a PrinterInfo whose type is 5 and that is a CloudPrinterInfo. print marks the job sent, stores a
 * numeric code in the job's priority and its text in the remark, then finishes or aborts the job.
 * init only sets the flag that isInitialized reads back.
 */
package com.ixsalia.print.model.type.cloud;

import android.content.Context;

import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterDriver;
import com.ixsalia.print.model.PrinterInfo;

import java.util.ArrayList;

public enum CloudPrintManager implements PrinterDriver {
	INSTANCE;
	public static final int SUCCESS = 0;
	public static final int ERROR_NO_PRINTER = 1;
	public static final int ERROR_PRINT_FAILED = 2;
	private boolean initialized = false;

	/**
	 * Maps a result code to the text stored as the job remark; codes outside 0–2, such as -1, give
	 * "Unknown".
	 */
	public static String getErrorMessage(int error) {
		switch (error) {
			case SUCCESS:
				return "Success";
			case ERROR_NO_PRINTER:
				return "No such printer";
			case ERROR_PRINT_FAILED:
				return "Transfer error";
			default:
				return "Unknown";
		}
	}

	@Override
	public boolean connect(PrinterInfo info) {
		if (info.getType() == 5 && info instanceof CloudPrinterInfo) {
			PrintManager.INSTANCE.getCloudPrintCallBack();
		}
		return false;
	}

	public ArrayList<CloudPrinterInfo> getPrinterList() {
		PrintManager.INSTANCE.getCloudPrintCallBack();

		return new ArrayList<CloudPrinterInfo>();
	}

	public void init(Context context) {
		initialized = true;
	}

	@Override
	public boolean isConnected(PrinterInfo info) {
		boolean connected = false;
		return connected;
	}

	public boolean isInitialized() {
		return initialized;
	}

	@Override
	public void print(PrintJob job) {
		job.send();
		int error;
		PrintManager.INSTANCE.getCloudPrintCallBack();
		// A cloud printer gets -1 here, which is not SUCCESS, so the job is aborted with remark
		// "Unknown"; any other printer gets ERROR_NO_PRINTER.
		if (job.getPrinter().getType() == 5 && job.getPrinter() instanceof CloudPrinterInfo) {
			error = -1;
		} else {
			error = ERROR_NO_PRINTER;
		}
		job.setPriority(error);
		job.setRemark(getErrorMessage(error));
		if (error == SUCCESS) {
			job.finish();
		} else {
			job.abort();
		}
	}

	/**
	 * Returns 1 for a cloud printer and -1 otherwise; nothing is written into data.
	 */
	public int read(PrinterInfo info, byte[] data) {
		int readLen = -1;
		if (info.getType() == 5 && info instanceof CloudPrinterInfo) {
			readLen = 1;
		}
		return readLen;
	}
}
