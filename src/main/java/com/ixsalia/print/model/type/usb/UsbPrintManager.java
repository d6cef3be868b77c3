/*
 * Looks up the printer's USB device anew on every call and reports it as connected only while it
 * is attached and permission is granted, so connect opens nothing. print(PrinterInfo, byte[])
 * picks the first bulk OUT endpoint across all interfaces. send then opens the device, claims that
 * interface, writes the data in chunks, and always releases and closes it. init must run first,
 * because without a Context getUsbManager is null and no device is ever found. print(PrintJob)
 * passes the byte-level print and the error messages to RawPrintJobs.
 */
package com.ixsalia.print.model.type.usb;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrinterDriver;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.type.RawPrintJobs;


/**
 * Driver for USB printers: the bytes go to the first bulk OUT endpoint of the device that matches
 * the printer's vendor and product ids (and device path, when one is saved). Without such a
 * device, or without the user's permission for it, the job fails.
 */
public enum UsbPrintManager implements PrinterDriver {
	INSTANCE;
	public static final int SUCCESS = 0;
	public static final int ERROR_NO_PRINTER = 1;
	public static final int ERROR_PRINT_FAILED = 2;
	public static final int ERROR_NO_PERMISSION = 3;
	/**
	 * Milliseconds each bulk transfer may take before it counts as failed.
	 */
	private static final int TIMEOUT = 5000;
	private Context context;

	public static String getErrorMessage(int error) {
		switch (error) {
			case SUCCESS:
				return "Success";
			case ERROR_NO_PRINTER:
				return "Cannot connect to printer";
			case ERROR_PRINT_FAILED:
				return "Transfer failed";
			case ERROR_NO_PERMISSION:
				return "No permission for the USB device";
			default:
				return "Unknown";
		}
	}

	public void init(Context context) {
		// Keeps the application context, so the enum singleton holds no Activity; a null context
		// throws here.
		this.context = context.getApplicationContext();
	}

	private UsbManager getUsbManager() {
		return context == null ? null : (UsbManager) context.getSystemService(Context.USB_SERVICE);
	}

	/**
	 * The attached device of this printer, or null.
	 */
	public UsbDevice findDevice(UsbPrinterInfo info) {
		UsbManager manager = getUsbManager();
		if (manager == null) {
			return null;
		}
		for (UsbDevice device : manager.getDeviceList().values()) {
			// A saved null path matches the first device in the system's list with the same ids; a
			// saved path matches only that device node.
			if (device.getVendorId() == info.getVendorId() && device.getProductId() == info.getProductId()
					&& (info.getPath() == null || info.getPath().equals(device.getDeviceName()))) {
				return device;
			}
		}
		return null;
	}

	@Override
	public boolean connect(PrinterInfo info) {
		return isConnected(info);
	}

	@Override
	public boolean isConnected(PrinterInfo info) {
		if (!(info instanceof UsbPrinterInfo)) {
			return false;
		}
		UsbDevice device = findDevice((UsbPrinterInfo) info);
		// findDevice returns non-null only when a manager exists, so getUsbManager is not null
		// here.
		return device != null && getUsbManager().hasPermission(device);
	}

	public int print(PrinterInfo info, byte[] data) {
		if (!(info instanceof UsbPrinterInfo)) {
			return ERROR_NO_PRINTER;
		}
		UsbDevice device = findDevice((UsbPrinterInfo) info);
		if (device == null) {
			return ERROR_NO_PRINTER;
		}
		UsbManager manager = getUsbManager();
		if (!manager.hasPermission(device)) {
			return ERROR_NO_PERMISSION;
		}
		for (int i = 0; i < device.getInterfaceCount(); i++) {
			UsbInterface usbInterface = device.getInterface(i);
			for (int e = 0; e < usbInterface.getEndpointCount(); e++) {
				UsbEndpoint endpoint = usbInterface.getEndpoint(e);
				if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
					return send(manager, device, usbInterface, endpoint, data);
				}
			}
		}
		// A device with no bulk OUT endpoint on any interface is reported as no printer.
		return ERROR_NO_PRINTER;
	}

	private int send(UsbManager manager, UsbDevice device, UsbInterface usbInterface, UsbEndpoint endpoint, byte[] data) {
		UsbDeviceConnection connection = manager.openDevice(device);
		// The claim is forced, which detaches a kernel driver that holds the interface; if opening
		// or claiming fails, any opened connection is closed before returning.
		if (connection == null || !connection.claimInterface(usbInterface, true)) {
			if (connection != null) {
				connection.close();
			}
			return ERROR_NO_PRINTER;
		}
		try {
			// Chunks are 64 packets and at least 64 bytes. A 512-byte max packet gives 32768 bytes
			// per transfer, so 70000 bytes go out as 32768, 32768 and 4464; a max packet of 0
			// gives 64.
			int chunk = Math.max(64, endpoint.getMaxPacketSize() * 64);
			for (int offset = 0; offset < data.length; offset += chunk) {
				int count = Math.min(chunk, data.length - offset);
				// Each call writes data[offset, offset + count); a negative result ends the job,
				// and the chunks before it have already been sent.
				if (connection.bulkTransfer(endpoint, data, offset, count, TIMEOUT) < 0) {
					return ERROR_PRINT_FAILED;
				}
			}
			return SUCCESS;
		} finally {
			// Runs after both success and failure once the interface is claimed, so the interface
			// is never left claimed.
			connection.releaseInterface(usbInterface);
			connection.close();
		}
	}

	@Override
	public void print(PrintJob job) {
		RawPrintJobs.send(job, this::print, UsbPrintManager::getErrorMessage);
	}
}
