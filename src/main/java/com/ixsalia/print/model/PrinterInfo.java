/*
 * Describes one printer as a serializable, cloneable value: its connection type, identifier and
 * display name, encoding protocol and paper size. It also holds tuning values for code tables,
 * charset, print type, send size and pacing. Subclasses supply the concrete kind of printer. The
 * code-table, charset, print-type, send-size and sleep setters return the instance, so calls to
 * them can be chained. Equality and hashing cover every configured field, while the runtime
 * connected flag is left out of both and out of serialization.
 */
package com.ixsalia.print.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public abstract class PrinterInfo implements Serializable, Cloneable {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_USB = 1;
    public static final int TYPE_NET = 2;
    public static final int TYPE_BLUETOOTH = 3;
    public static final int TYPE_SERIAL = 4;
    public static final int TYPE_CLOUD_PRINTER = 5;
    public static final int TYPE_THIRD_PARTY_PRINTER = 6;

    /**
     * Fixed explicitly, so serialized objects stay readable as long as the class fields remain
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Final and set only by the constructor; getTypeName compares it against the TYPE_ constants.
     */
    private final int mType;
    private String mIdentifier;
    private String mName;
    /**
     * Transient, so it reads false after deserialization, and equals and hashCode ignore it; it
     * reflects live link status rather than stored settings.
     */
    private transient boolean connected = false;
    /**
     * Starts as PROTOCOL_UNKNOWN; the default formatter choice in PrinterHandle depends only on
     * whether this equals PROTOCOL_TSC.
     */
    private int mProtocol = PROTOCOL_UNKNOWN;
    public static final int PROTOCOL_UNKNOWN = 0;
    public static final int PROTOCOL_ESCPOS = 1;
    public static final int PROTOCOL_TSC = 2;

    /**
     * 打印机宽度
     */
    private int width = 0;

    /**
     * 打印机高度
     */
    private int height = 0;

    private long printOneSleepMillis = 0;

    public static final int UNKNOWN = 0x0;
    public static final int MEI_HENG_TONG = 0x1;
    public static final int JIA_BO = 0x0;
    /**
     * Defaults hold until the matching setter changes them; all four code-table values take part
     * in equals and hashCode.
     */
    private int arabicStartCodeTable = 0x1c;
    private int thaiStartCodeTable = 0xFF;

    private int arabicEndCodeTable = 0x0;
    private int thaiEndCodeTable = 0x0;

    /**
     * 阿拉伯字符集名称,默认cp864
     */
    private String arabicCharset = "cp864";

    private int printType = 0;

    private int sendBulkSize = 0;

    /**
     * Defaults to true, like supportDelay further down, for a printer that never sets it.
     */
    private boolean supportRaster = true;

    /**
     * The display name starts out equal to the identifier until setName changes it. The identifier
     * is expected to be non-null, because equals and hashCode call methods on it.
     */
    public PrinterInfo(@NonNull String identifier, int type) {
        this.mIdentifier = identifier;
        this.mName = identifier;
        mType = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so instances of two different subclasses are
        // never equal, even when all fields match.
        if (o == null || getClass() != o.getClass()) return false;

        PrinterInfo that = (PrinterInfo) o;

        if (mType != that.mType) return false;
        if (mProtocol != that.mProtocol) return false;
        if (width != that.width) return false;
        if (height != that.height) return false;
        if (printOneSleepMillis != that.printOneSleepMillis) return false;
        if (arabicStartCodeTable != that.arabicStartCodeTable) return false;
        if (thaiStartCodeTable != that.thaiStartCodeTable) return false;
        if (arabicEndCodeTable != that.arabicEndCodeTable) return false;
        if (thaiEndCodeTable != that.thaiEndCodeTable) return false;
        if (printType != that.printType) return false;
        if (sendBulkSize != that.sendBulkSize) return false;
        if (supportRaster != that.supportRaster) return false;
        if (supportDelay != that.supportDelay) return false;
        // The identifier is dereferenced directly, whereas the charset and name below may be null
        // on either side and count as equal when both are null.
        if (!mIdentifier.equals(that.mIdentifier)) return false;
        if (!(arabicCharset != null ? arabicCharset.equals(that.arabicCharset) : that.arabicCharset == null))
            return false;
        return (mName != null) ? mName.equals(that.mName) : that.mName == null;
    }

    @Override
    public int hashCode() {
        // Folds in the same fields that equals compares, so equal objects produce equal hashes;
        // the multiply-by-31 chain makes the result depend on field order.
        int result = mType;
        result = 31 * result + mIdentifier.hashCode();
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (arabicCharset != null ? arabicCharset.hashCode() : 0);
        result = 31 * result + mProtocol;
        result = 31 * result + width;
        result = 31 * result + height;
        // A long is folded into an int by XOR-ing its high and low halves; for 1500 ms the high
        // half is 0, so the term contributes 1500.
        result = 31 * result + (int) (printOneSleepMillis ^ (printOneSleepMillis >>> 32));
        result = 31 * result + (arabicStartCodeTable ^ (arabicStartCodeTable >>> 32));
        result = 31 * result + (arabicEndCodeTable ^ (arabicEndCodeTable >>> 32));
        result = 31 * result + (thaiStartCodeTable ^ (thaiStartCodeTable >>> 32));
        result = 31 * result + (thaiEndCodeTable ^ (thaiEndCodeTable >>> 32));
        result = 31 * result + (printType ^ (printType >>> 32));
        result = 31 * result + (sendBulkSize ^ (sendBulkSize >>> 32));
        result = 31 * result + (supportRaster ? 1 : 0);
        result = 31 * result + (supportDelay ? 1 : 0);
        return result;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public void setIdentifier(String identifier) {
        mIdentifier = identifier;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getType() {
        return mType;
    }

    /**
     * TYPE_UNKNOWN and any value outside the listed constants both map to "Unknown".
     */
    public String getTypeName() {
        String name;
        switch (mType) {
            case TYPE_USB:
                name = "USB";
                break;
            case TYPE_BLUETOOTH:
                name = "Bluetooth";
                break;
            case TYPE_NET:
                name = "Net";
                break;
            case TYPE_SERIAL:
                name = "Serial";
                break;
            case TYPE_CLOUD_PRINTER:
                name = "Cloud";
                break;
            case TYPE_THIRD_PARTY_PRINTER:
                name = "ThirdParty";
                break;
            default:
                name = "Unknown";
                break;
        }
        return name;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * see {@link #PROTOCOL_ESCPOS}, {@link #PROTOCOL_TSC}.
     */
    public int getProtocol() {
        return mProtocol;
    }

    public void setProtocol(int protocol) {
        this.mProtocol = protocol;
    }


    /**
     * Returns this, so several tuning values can be set in one chained expression.
     */
    public PrinterInfo setPrintOneSleepMillis(long printOneSleepMillis) {
        this.printOneSleepMillis = printOneSleepMillis;
        return this;
    }

    public long getPrintOneSleepMillis() {
        return printOneSleepMillis;
    }

    public PrinterInfo setArabicStartCodeTable(int arabicStartCodeTable) {
        this.arabicStartCodeTable = arabicStartCodeTable;
        return this;
    }

    public int getArabicStartCodeTable() {
        return arabicStartCodeTable;
    }

    public PrinterInfo setThaiEndCodeTable(int thaiEndCodeTable) {
        this.thaiEndCodeTable = thaiEndCodeTable;
        return this;
    }

    public int getThaiEndCodeTable() {
        return thaiEndCodeTable;
    }

    public PrinterInfo setArabicCharset(String arabicCharset) {
        this.arabicCharset = arabicCharset;
        return this;
    }

    public String getArabicCharset() {
        return arabicCharset;
    }

    public PrinterInfo setPrintType(int printType) {
        this.printType = printType;
        return this;
    }

    public int getPrintType() {
        return printType;
    }

    public int getArabicEndCodeTable() {
        return arabicEndCodeTable;
    }

    public PrinterInfo setArabicEndCodeTable(int arabicEndCodeTable) {
        this.arabicEndCodeTable = arabicEndCodeTable;
        return this;
    }

    public int getThaiStartCodeTable() {
        return thaiStartCodeTable;
    }

    public PrinterInfo setThaiStartCodeTable(int thaiStartCodeTable) {
        this.thaiStartCodeTable = thaiStartCodeTable;
        return this;
    }

    public int getSendBulkSize() {
        return sendBulkSize;
    }

    public PrinterInfo setSendBulkSize(int sendBulkSize) {
        this.sendBulkSize = sendBulkSize;
        return this;
    }

    public boolean isSupportRaster() {
        return supportRaster;
    }

    public void setSupportRaster(boolean supportRaster) {
        this.supportRaster = supportRaster;
    }

    private boolean supportDelay = true;

    public boolean isSupportDelay() {
        return supportDelay;
    }

    public void setSupportDelay(boolean supportDelay) {
        this.supportDelay = supportDelay;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies each field as it stands, including the final type, the connected
        // flag and the String references.
        return super.clone();
    }
}
