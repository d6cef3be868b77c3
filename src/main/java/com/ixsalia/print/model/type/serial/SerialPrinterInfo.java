/*
 * Describes a serial-port printer by device path and baud rate. The path is the PrinterInfo
 * identifier, with type code 4; raster support is switched off and hardware flow control starts
 * on. equals and hashCode add the path, baud rate and flow-control flag to the parent's
 * comparison.
 */
package com.ixsalia.print.model.type.serial;

import androidx.annotation.NonNull;

import com.ixsalia.print.model.PrinterInfo;

public class SerialPrinterInfo extends PrinterInfo {
	/**
	 * Common baud rates; isValidBaudrate does not check values against this list.
	 */
	public static final int[] BAUDRATES = {110, 300, 600, 1200, 2400, 4800, 9600, 14400, 19200, 28800, 38400, 56000, 57600, 115200};
	private static final long serialVersionUID = 1L;
	@NonNull
	private String path;
	private int baudrate;
	private boolean useHardwareFlowControl;

	public SerialPrinterInfo(@NonNull String path, int baudrate) {
		super(path, 4);
		this.path = path;
		this.baudrate = baudrate;
		// The name is fixed here as "path:baudrate" and the setters do not update it.
		setName(path + ":" + baudrate);
		setSupportRaster(false);
		useHardwareFlowControl = true;
	}

	/**
	 * Any positive value passes.
	 */
	public static boolean isValidBaudrate(int baudrate) {
		return baudrate > 0;
	}

	/**
	 * Rejects null and the empty string; a path made only of spaces passes.
	 */
	public static boolean isValidPath(String path) {
		if (path == null) return false;
		return !path.isEmpty();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		if (!super.equals(o))
			return false;

		SerialPrinterInfo that = (SerialPrinterInfo) o;

		if (baudrate != that.baudrate)
			return false;
		if (useHardwareFlowControl != that.useHardwareFlowControl)
			return false;
		return path.equals(that.path);
	}

	public int getBaudrate() {
		return baudrate;
	}

	public String getPath() {
		return path;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + path.hashCode();
		result = 31 * result + baudrate;
		result = 31 * result + (useHardwareFlowControl ? 1 : 0);
		return result;
	}

	public boolean isUseHardwareFlowControl() {
		return useHardwareFlowControl;
	}

	public void setBaudrate(int baudrate) {
		this.baudrate = baudrate;
	}

	/**
	 * Keeps the identifier in step with the path.
	 */
	public void setPath(String path) {
		setIdentifier(path);
		this.path = path;
	}

	public void setUseHardwareFlowControl(boolean useHardwareFlowControl) {
		this.useHardwareFlowControl = useHardwareFlowControl;
	}
}
