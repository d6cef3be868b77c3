/*
 * Describes a cloud printer: the identifier and type code 5 go to PrinterInfo, plus a cloud print
 * type and a record ID. The setters return this so the constructor can chain them. equals and
 * hashCode add both fields and the identifier to the parent's comparison.
 */
package com.ixsalia.print.model.type.cloud;

import androidx.annotation.NonNull;

import com.ixsalia.print.model.PrinterInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CloudPrinterInfo extends PrinterInfo {

	private long recordID = 0;
	private int cloudPrintType;

	/**
	 * Source-only marker for int parameters that hold a cloud print type; it carries no check at
	 * runtime.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface CloudPrintType {
	}

	public CloudPrinterInfo(@NonNull String identifier, @CloudPrintType int cloudPrintType, long recordID) {
		// Type 5 is the value CloudPrintManager checks before it accepts this printer.
		super(identifier, 5);
		setCloudPrintType(cloudPrintType).setRecordID(recordID);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		if (!super.equals(o))
			return false;

		CloudPrinterInfo that = (CloudPrinterInfo) o;

		if (getCloudPrintType() != that.getCloudPrintType())
			return false;
		if (getRecordID() != that.getRecordID())
			return false;
		return getIdentifier().equals(that.getIdentifier());
	}

	public int getCloudPrintType() {
		return cloudPrintType;
	}

	public long getRecordID() {
		return recordID;
	}

	/**
	 * One less than the cloud print type, so type 1 gives 0 and type 2 gives 1.
	 */
	public int getServerBrand() {
		return cloudPrintType - 1;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + getIdentifier().hashCode();
		result = 31 * result + getCloudPrintType();
		// Folds the 64-bit ID into an int by XORing its high and low halves, the same way
		// Long.hashCode does.
		result = 31 * result + (int) (getRecordID() ^ (getRecordID() >>> 32));
		return result;
	}

	public boolean isJiaBoCloudPrintType() {
		return cloudPrintType == 2;
	}

	public boolean isXinYeCloudPrintType() {
		return cloudPrintType == 1;
	}

	public CloudPrinterInfo setCloudPrintType(@CloudPrintType int cloudPrintType) {
		this.cloudPrintType = cloudPrintType;
		return this;
	}

	public CloudPrinterInfo setRecordID(long recordID) {
		this.recordID = recordID;
		return this;
	}
}
