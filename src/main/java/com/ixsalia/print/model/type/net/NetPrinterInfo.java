/*
 * Describes a network printer by address and port. The address doubles as the PrinterInfo
 * identifier, with type code 2, which NetPrintManager checks before connecting. The display name
 * is set once to "address:port".
 */
package com.ixsalia.print.model.type.net;

import androidx.annotation.NonNull;

import com.ixsalia.print.model.PrinterInfo;

public class NetPrinterInfo extends PrinterInfo {
	private static final long serialVersionUID = 1L;
	@NonNull
	private String mAddr;
	private int mPort;

	public NetPrinterInfo(@NonNull String addr, int port) {
		super(addr, 2);
		mAddr = addr;
		mPort = port;
		setName(mAddr + ":" + mPort);
	}

	/**
	 * Accepts only four dot-separated numeric parts, each in 0–255; three parts, a non-numeric
	 * part or a part of 256 fail.
	 */
	public static boolean isValidAddress(String address) {
		final String[] splitStr = address.split("\\.");
		if (splitStr.length != 4) {
			return false;
		}
		try {
			for (String ip_split : splitStr) {
				long value = Long.parseLong(ip_split);
				if (value < 0 || value > 255) {
					return false;
				}
			}
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static boolean isValidPort(int port) {
		return port > 0;
	}

	public String getAddress() {
		return mAddr;
	}

	public int getPort() {
		return mPort;
	}

	/**
	 * Updates the identifier too, but not the name that the constructor set.
	 */
	public void setAddress(String address) {
		setIdentifier(address);
		mAddr = address;
	}

	public void setPort(int port) {
		mPort = port;
	}
}
