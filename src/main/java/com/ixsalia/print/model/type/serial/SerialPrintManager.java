/*
 * Reports a serial printer as connected only while its device file exists and is writable, and
 * writes each raw job to that file in one pass. print(PrintJob) hands the job to RawPrintJobs
 * together with the byte-level print and getErrorMessage, so the integer codes here are what
 * become the job's messages. init only sets the flag; the Context is not kept.
 */
package com.ixsalia.print.model.type.serial;

import android.content.Context;

import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrinterDriver;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.type.RawPrintJobs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Driver for printers on a serial port: the bytes are written to the port's device file (such as
 * /dev/ttyS1). The port keeps the line settings the system gave it; the baud rate and flow control
 * saved with the printer cannot be applied from Java. Without the device file the job fails.
 */
public enum SerialPrintManager implements PrinterDriver {
	INSTANCE;
	public static final int SUCCESS = 0;
	public static final int ERROR_NO_PRINTER = 1;
	public static final int ERROR_PRINT_FAILED = 2;
	private boolean initialized = false;

	public static String getErrorMessage(int error) {
		switch (error) {
			case SUCCESS:
				return "Success";
			case ERROR_NO_PRINTER:
				return "Cannot connect to printer";
			case ERROR_PRINT_FAILED:
				return "Transfer failed";
			default:
				return "Unknown";
		}
	}

	public void init(Context context) {
		initialized = true;
	}

	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * Null for a non-serial entry or for a port file that is missing or not writable, so connect,
	 * isConnected and print all share this one check.
	 */
	private File portOf(PrinterInfo info) {
		if (!(info instanceof SerialPrinterInfo)) {
			return null;
		}
		File port = new File(((SerialPrinterInfo) info).getPath());
		return port.exists() && port.canWrite() ? port : null;
	}

	@Override
	public boolean connect(PrinterInfo info) {
		// Opens nothing; connecting is only the same file check.
		return portOf(info) != null;
	}

	@Override
	public boolean isConnected(PrinterInfo info) {
		return portOf(info) != null;
	}

	public int print(PrinterInfo info, byte[] data) {
		File port = portOf(info);
		if (port == null) {
			return ERROR_NO_PRINTER;
		}
		// The file is opened anew for every job; try-with-resources closes it even when write
		// throws, and any IOException becomes ERROR_PRINT_FAILED.
		try (FileOutputStream out = new FileOutputStream(port)) {
			out.write(data);
			out.flush();
			return SUCCESS;
		} catch (IOException e) {
			return ERROR_PRINT_FAILED;
		}
	}

	@Override
	public void print(PrintJob job) {
		RawPrintJobs.send(job, this::print, SerialPrintManager::getErrorMessage);
	}
}
