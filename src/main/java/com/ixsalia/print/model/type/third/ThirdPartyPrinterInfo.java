/*
 * Describes a third-party printer that always registers with PrinterInfo type 6, which is the type
 * ThirdPartyPrintManager checks before handling it. It also carries a sub-type and a record id,
 * both set through chainable setters.
 */
package com.ixsalia.print.model.type.third;

import androidx.annotation.NonNull;

import com.ixsalia.print.model.PrinterInfo;

public class ThirdPartyPrinterInfo extends PrinterInfo {

    private int thirdPartyPrinterType;

    private long recordID = 0;


    /**
     * The setters run after super, so both extra fields hold the given values before the
     * constructor returns.
     */
    public ThirdPartyPrinterInfo(@NonNull String name, int thirdType, long id) {
        super(name,6);

        setThirdPartyPrintType(thirdType);
        setRecordID(id);
    }

    public int getThirdPartyPrintType() {
        return thirdPartyPrinterType;
    }

    public ThirdPartyPrinterInfo setThirdPartyPrintType(int thirdPrintType) {
        this.thirdPartyPrinterType = thirdPrintType;
        return this;
    }

    public long getRecordID() {
        return recordID;
    }

    public ThirdPartyPrinterInfo setRecordID(long recordID) {
        this.recordID = recordID;
        return this;
    }

    /**
     * Two instances match only when they are the same class, the base class agrees, and the
     * sub-type, record id and identifier are all equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ThirdPartyPrinterInfo that = (ThirdPartyPrinterInfo) o;
        if (getThirdPartyPrintType() != that.getThirdPartyPrintType()) return false;
        if (getRecordID() != that.getRecordID()) return false;
        return getIdentifier().equals(that.getIdentifier());
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + getIdentifier().hashCode();
        result = 31 * result + getThirdPartyPrintType();
        // Folds the 64-bit record id into an int by XOR-ing its high and low halves, so
        // 0x1_00000002 gives 1 ^ 2 = 3.
        result = 31 * result + (int) (getRecordID() ^ (getRecordID() >>> 32));
        return result;
    }
}
