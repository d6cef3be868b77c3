/*
 * Runs a one-shot discovery session. start asks the system USB service for attached devices and
 * turns each printer-class device into a UsbPrinterInfo with its vendor id, product id and device
 * name. It records whether the app already holds permission for the device and adds the printer
 * through printManager.getPrinter. The state calls come from PrintTaskBase: start marks success
 * before listing and failed after it, and marks failed without listing when there is no Context or
 * USB service. cancel only marks the session, and start never checks that mark.
 */
package com.ixsalia.print.model.type.usb;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTaskBase;

/**
 * Lists the attached USB devices that have a printer-class interface.
 */
public class UsbDiscoverer extends PrintTaskBase {
    private final PrintManager printManager;
    private final Context context;

    public UsbDiscoverer(PrintManager printManager, Context context) {
        this.printManager = printManager;
        this.context = context;
    }

    @Override
    public void start() {
        UsbManager manager = context == null ? null : (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (manager == null) {
            markFailed();
            return;
        }
        // Success is marked before the loop, so printers are added to a session that has already
        // succeeded.
        markSucceeded();
        for (UsbDevice device : manager.getDeviceList().values()) {
            if (isPrinter(device)) {
                UsbPrinterInfo printer = new UsbPrinterInfo(device.getVendorId(), device.getProductId(), device.getDeviceName());
                printer.setPermission(manager.hasPermission(device));
                addPrinter(printManager.getPrinter(printer));
            }
        }
        // The list is complete at once; like the other sessions, the end is reported as failed.
        markFailed();
    }

    @Override
    public void cancel() {
        markCancelled();
    }

    /**
     * A device counts when its own class is printer or when any of its interfaces is, as with
     * composite devices that report their class per interface.
     */
    private static boolean isPrinter(UsbDevice device) {
        if (device.getDeviceClass() == UsbConstants.USB_CLASS_PRINTER) {
            return true;
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                return true;
            }
        }
        return false;
    }
}
