/*
 * Holds a USB printer's vendor id, product id and device path. It registers with PrinterInfo type
 * 1, and its first constructor argument is built as "vendorId,productId", so vendor 1155 and
 * product 22336 give "1155,22336".
 */
package com.ixsalia.print.model.type.usb;

import com.ixsalia.print.model.PrinterInfo;

public class UsbPrinterInfo extends PrinterInfo {

    private static final long serialVersionUID = 1;

    private int vendorId, productId;
    private String path;

    /**
     * Transient, so it is left out of Java serialization and reads back as false after
     * deserialization.
     */
    private transient boolean permission;

    private boolean verifyRequired = false;

    public UsbPrinterInfo(int vendorId, int productId, String path) {
        super(vendorId + "," + productId, 1);
        this.vendorId = vendorId;
        this.productId = productId;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public int getProductId() {
        return productId;
    }

    public int getVendorId() {
        return vendorId;
    }

    public boolean hasPermission() {
        return permission;
    }

    public boolean isRequireVerify() {
        return verifyRequired;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPermission(boolean permission) {
        this.permission = permission;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setRequireVerify(boolean verifyRequired) {
        this.verifyRequired = verifyRequired;
    }

    /**
     * Changing either id here leaves unchanged the "vendorId,productId" string passed to the base
     * class at construction.
     */
    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }
}
