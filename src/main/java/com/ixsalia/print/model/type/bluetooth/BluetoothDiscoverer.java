/*
 * Finds Bluetooth printers by first reporting bonded devices that convert to printers, then
 * registering a receiver and running adapter discovery to report newly found unbonded ones through
 * addPrinter. The receiver drives task state: discovery starting marks success and discovery
 * finishing marks failure. Failure and cancellation both unregister the receiver before the base
 * class handles them.
 */
package com.ixsalia.print.model.type.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTaskBase;

import java.util.Set;

import textrender.LogUtils;

/**
 * Discovers printers accessible using Bluetooth.
 */
public class BluetoothDiscoverer extends PrintTaskBase {
    private static final String TAG = "b";
    private PrintManager printManager;
    BluetoothAdapter adapter = null;
    /**
     * Stays null until start runs; isKnownDevice then treats every found device as unbonded.
     */
    private Set<BluetoothDevice> pairedDevices = null;
    private Context context;

    private BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    // Succeed as soon as discovery starts, even though it may not end for several seconds.
                    markSucceeded();
                    break;
                // The end of the scan is reported as failure, which also unregisters this
                // receiver.
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    markFailed();
                    break;
                case BluetoothDevice.ACTION_FOUND:
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    Log.d(TAG, LogUtils.toLogString(device));
                    BluetoothPrinterInfo printer = BluetoothPrintManager.convertToPrinter(device);
                    if (printer != null) {
                        // Filter out printers that are already paired
                        if (!isKnownDevice(device)) {
                            addPrinter(printManager.getPrinter(printer));
                        }
                    }
                    break;
            }
        }
    };

    public BluetoothDiscoverer(PrintManager printManager, Context context) {
        this.printManager = printManager;
        this.context = context;
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Matches by hardware address string with a linear scan. For example, a found device whose
     * address equals a bonded device's address returns true.
     */
    private boolean isKnownDevice(BluetoothDevice device) {
        if (pairedDevices == null) {
            return false;
        } else {
            for (BluetoothDevice paired : pairedDevices) {
                if (device.getAddress().equals(paired.getAddress())) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public void cancel() {
        // Stops the adapter scan first; markCancelled then unregisters the receiver.
        adapter.cancelDiscovery();
        markCancelled();
    }

    @Override
    protected void markCancelled() {
        try {
            context.unregisterReceiver(discoveryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.markCancelled();
    }

    @Override
    protected void markFailed() {
        try {
            context.unregisterReceiver(discoveryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.markFailed();
    }

    @Override
    public void start() {

        // A disabled adapter fails at once, before any receiver is registered.
        if (!adapter.isEnabled()) {
            markFailed();
            return;
        }
        // Keeps the bonded set so that later discovery results can be checked against it.
        pairedDevices = adapter.getBondedDevices();
        for (BluetoothDevice device : pairedDevices) {
            BluetoothPrinterInfo printer = BluetoothPrintManager.convertToPrinter(device);
            if (printer != null) {
                addPrinter(printManager.getPrinter(printer));
            }
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        // Registering before startDiscovery lets the receiver catch the discovery-started
        // broadcast.
        context.registerReceiver(discoveryReceiver, filter);
        // startDiscovery returns false when the scan cannot begin, and markFailed then unregisters
        // the receiver.
        if (!adapter.startDiscovery()) {
            markFailed();
        }
    }
}
