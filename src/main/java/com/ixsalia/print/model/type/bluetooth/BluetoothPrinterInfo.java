/*
 * Wraps a Bluetooth printer's MAC address as the PrinterInfo identifier with type 3, and keeps an
 * optional display name.
 */
package com.ixsalia.print.model.type.bluetooth;

import androidx.annotation.NonNull;

import com.ixsalia.print.model.PrinterInfo;

/**
 * Bluetooth printer entry of type 3. The device's MAC address is the identifier.
 */
public class BluetoothPrinterInfo extends PrinterInfo {
	private static final long serialVersionUID = 1L;

	public BluetoothPrinterInfo(@NonNull String address, String name) {
		super(address, 3);
		// A null name leaves the name the base class gives.
		if (name != null) {
			setName(name);
		}
	}

	public String getAddress() {
		return getIdentifier();
	}
}
