/*
 * Every print opens a new RFCOMM socket, writes the whole buffer, flushes and closes; connect
 * opens and closes one only to test reachability. isConnected always answers false, so
 * PrintManager relies on the state it recorded.
 */
package com.ixsalia.print.model.type.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrinterDriver;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.type.RawPrintJobs;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Driver for Bluetooth printers, over the serial port profile (RFCOMM). Without a Bluetooth
 * adapter that is switched on, or without the permission to connect, the job fails.
 */
public enum BluetoothPrintManager implements PrinterDriver {
	INSTANCE;
	public static final int SUCCESS = 0;
	public static final int ERROR_NO_PRINTER = 1;
	public static final int ERROR_PRINT_FAILED = 2;
	private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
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
				// Any code other than the three constants.
				return "Unknown";
		}
	}

	/**
	 * The printer entry of a device whose class is imaging (printers), or null for any other
	 * device.
	 */
	public static BluetoothPrinterInfo convertToPrinter(BluetoothDevice device) {
		BluetoothClass bluetoothClass = device.getBluetoothClass();
		// Devices with no class or a non-imaging major class are left out, so callers must skip
		// null.
		if (bluetoothClass == null || bluetoothClass.getMajorDeviceClass() != BluetoothClass.Device.Major.IMAGING) {
			return null;
		}
		String name;
		try {
			// getName can throw SecurityException without the Bluetooth connect permission; the
			// printer is then listed with a null name.
			name = device.getName();
		} catch (SecurityException e) {
			name = null;
		}
		return new BluetoothPrinterInfo(device.getAddress(), name);
	}

	public void init(Context context) {
		initialized = true;
	}

	public boolean isInitialized() {
		return initialized;
	}

	private BluetoothSocket open(PrinterInfo info) throws IOException {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// A wrong info type, no adapter or a switched-off adapter gives null, which callers count
		// as no printer.
		if (!(info instanceof BluetoothPrinterInfo) || adapter == null || !adapter.isEnabled()) {
			return null;
		}
		try {
			// getRemoteDevice throws IllegalArgumentException on a malformed address. That and
			// SecurityException end as null, while an IOException from connect reaches the caller.
			BluetoothDevice device = adapter.getRemoteDevice(((BluetoothPrinterInfo) info).getAddress());
			BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
			socket.connect();
			return socket;
		} catch (SecurityException | IllegalArgumentException e) {
			return null;
		}
	}

	@Override
	public boolean connect(PrinterInfo info) {
		try {
			BluetoothSocket socket = open(info);
			if (socket == null) {
				return false;
			}
			// Closed at once, so true only says the socket could be opened.
			socket.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public boolean isConnected(PrinterInfo info) {
		return false;
	}

	public int print(PrinterInfo info, byte[] data) {
		BluetoothSocket socket;
		try {
			socket = open(info);
		} catch (IOException e) {
			// A failed open and a null socket both report ERROR_NO_PRINTER.
			return ERROR_NO_PRINTER;
		}
		if (socket == null) {
			return ERROR_NO_PRINTER;
		}
		try {
			OutputStream out = socket.getOutputStream();
			out.write(data);
			out.flush();
			return SUCCESS;
		} catch (IOException e) {
			return ERROR_PRINT_FAILED;
		} finally {
			// Closed in every case; a failing close is ignored and does not change the code
			// returned.
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	@Override
	public void print(PrintJob job) {
		// this::print resolves to the (PrinterInfo, byte[]) overload, which matches Sender.
		RawPrintJobs.send(job, this::print, BluetoothPrintManager::getErrorMessage);
	}
}
