/*
 * Finds printers over USB, network and Bluetooth sessions chosen by bit flags, and keeps two
 * lists: the printers just found and the printers the user has selected, which are saved through
 * PrinterSelections. All session callbacks reach discoveryListener. It either selects a printer at
 * once (protocols 1 and 2) or records it in discoveredPrinters and shows it on the PrinterView.
 * When both network and Bluetooth are asked for, the Bluetooth session starts only after the
 * network session finishes. Once every session stops, the first found printer at a known network
 * address is probed across local addresses. Connection results come back through
 * connectionListener and refresh the view.
 */
package app.printer;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.text.TextUtils;
import android.util.Log;

import com.ixsalia.common.util.NumericUtils;
import com.ixsalia.print.PendingIdIterator;
import com.ixsalia.print.PrinterScanHelper;
import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTask;
import com.ixsalia.print.model.PrinterHandle;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.type.net.NetPrinterInfo;
import com.ixsalia.print.model.type.usb.UsbPrinterInfo;
import com.ixsalia.print.usage.PrinterSelections;
import com.ixsalia.print.usage.UsagePresets;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import app.common.LogUtils;
import executor.IoScheduler;
import label.LabelTemplate;
import netdiscovery.NetDiscoverySession;
import nettest.NetPrinterTester;
import store.TemplateStore;

public class PrinterDiscoveryController {
    // 已知的网络打印机地址
    private static final LinkedHashSet<Long> knownNetAddresses = new LinkedHashSet<>();

    static {
        knownNetAddresses.add(NumericUtils.addressToLong("192.168.1.200"));
    }

    private PrinterView view;
    private Context context;
    /**
     * The three session fields are set by startDiscovery only when their flag is set and the kind
     * is available. They are not cleared when a later call skips a kind, so they can still hold an
     * earlier session.
     */
    PrintTask usbSession;
    NetDiscoverySession netSession;
    PrintTask bluetoothSession;
    /**
     * Stays null until start(); while it is null, onPrinterAdded skips the template lookup.
     */
    TemplateStore templateStore = null;
    /**
     * Keyed by printer identifier; insertion order gives the index used by getDiscoveredPrinter
     * and removeDiscoveredPrinter.
     */
    private LinkedHashMap<String, PrinterHandle> discoveredPrinters = new LinkedHashMap<>();
    private ArrayList<NetPrinterInfo> netPrinters = new ArrayList<>();
    private ArrayList<PrinterSelection> selectedPrinters = new ArrayList<>();
    private PrinterScanHelper scanHelper;
    private PrinterSelections printerUsageStore;
    private PrintManager printManager;

    public PrinterDiscoveryController(Context context, PrinterView view) {
        this.context = context;
        this.view = view;
        this.printManager = PrintManager.INSTANCE;
        this.printerUsageStore = PrinterSelections.getInstance(context);
    }

    /**
     * Shared by the USB and Bluetooth sessions directly and by the network session through
     * netListener; onCancelled reports the end of the search only once no session still reports
     * running.
     */
    private PrintTask.Listener discoveryListener = new PrintTask.Listener() {
        @Override
        public void onCancelled() {
            if (!isAnySessionActive()) {
                view.onSearchFinished();
            }
        }

        /**
         * 会话自行完成时触发
         */
        @Override
        public void onFailed() {
            // Runs only once every session has stopped: the search is over, then the first known
            // network printer is tried.
            if (!isAnySessionActive()) {
                view.onSearchFinished();
                connectFirstNetPrinter();
            }
        }

        /**
         * 会话发现新的打印机时触发
         */
        @Override
        public void onPrinterAdded(PrinterHandle printer) {
            // A printer already in the selected list is not added again as a discovered one.
            if (isSelected(printer.getInfo())) {
                return;
            }

            if (templateStore != null) {
                // Protocol 0 printers take their name and size from a template found by
                // identifier; a width or height of 0 in the template keeps the printer's own
                // value.
                if (printer.getProtocol() == 0) {
                    LabelTemplate template = templateStore.findTemplate(printer.getIdentifier());
                    if (template != null) {
                        printer.getInfo().setName(template.getName());
                        if (template.getWidth() != 0) {
                            printer.getInfo().setWidth(template.getWidth());
                        }
                        if (template.getHeight() != 0) {
                            printer.getInfo().setHeight(template.getHeight());
                        }
                    }
                }
            }
            // The stored default name replaces the printer's name unless it is type 3 and already
            // has a non-empty name.
            if (printer.getType() != 3 || TextUtils.isEmpty(printer.getInfo().getName())) {
                printer.getInfo().setName(printerUsageStore.getDefaultName(printer.getInfo()));
            }

            PrinterSelection selection = null;
            // Protocol 1 and 2 printers are selected right away with preset usages (tag usages for
            // 2); every other protocol goes to the discovered list.
            if (printer.getProtocol() == 1) {
                selection = new PrinterSelection(printer.getInfo(), UsagePresets.getDefaultUsages());
            } else if (printer.getProtocol() == 2) {
                selection = new PrinterSelection(printer.getInfo(), UsagePresets.getTagUsages());
            }

            if (selection != null) {
                addSelectedPrinter(selection);
            } else {
                // put replaces an older handle with the same identifier, but the view is told only
                // on the first sighting, so repeats update the entry silently.
                PrinterHandle oldPrinter = discoveredPrinters.put(printer.getIdentifier(), printer);
                if (null == oldPrinter) {
                    // Type 2 handles carry a NetPrinterInfo, which is why the cast is made.
                    if (printer.getType() == 2 && knownNetAddresses.contains(NumericUtils.addressToLong(((NetPrinterInfo) printer.getInfo()).getAddress()))) {
                        view.showRecentPrinter(printer);
                    } else {
                        view.showNewPrinter(printer);
                    }
                }
            }
        }

        @Override
        public void onSucceeded() {
            view.onSearchStarted();
        }
    };

    /**
     * Tests one candidate address taken from the iterator and goes on to the next when it does not
     * answer; an exhausted iterator reports failure. A found printer or the failure clears
     * scanningNet so that connectNetPrinter can run again.
     */
    private void verifyNetPrinter(PendingIdIterator iterator, NetPrinterInfo info, PrinterHandle connectingPrinter) {
        final Long id = iterator.nextId();
        if (id != null) {
            // The tester gets the printer's current address and the candidate address built from
            // the iterator's id.
            NetPrinterTester netPrinterTester = new NetPrinterTester(context, info.getAddress(), NumericUtils.longToAddress(id));
            netPrinterTester.setCallback(new NetPrinterTester.Callback() {

                /**
                 * 测试结果回调，0 表示连接成功
                 */
                @Override
                public void onResult(int error) {
                    if (error == 0) {
                        scanningNet = false;
                        String address = NumericUtils.longToAddress(id);
                        // The candidate that answered becomes both the address and the name of the
                        // info, so the handle passed to the view shows the found address.
                        info.setAddress(address);
                        info.setName(address);
                        view.onPrinterConnected(connectingPrinter);
                    } else {
                        // The next candidate is queued on IoScheduler instead of being called
                        // inside the callback, so candidates are tried one after another in
                        // iterator order.
                        IoScheduler.getInstance().execute(() -> verifyNetPrinter(iterator, info, connectingPrinter));
                    }
                }
            });
            netPrinterTester.start();
        } else {
            scanningNet = false;
            view.onPrinterConnectFailed(connectingPrinter);
        }
    }

    /**
     * Clears the view's discovered list (the map itself is kept), rebuilds netPrinters from
     * printers at known addresses and probes only the first; with none, nothing happens.
     */
    private void connectFirstNetPrinter() {
        view.clearDiscovered();
        netPrinters = collectNetPrinters();
        if (netPrinters.size() > 0) {
            NetPrinterInfo printer = netPrinters.get(0);
            connectNetPrinter(PrintManager.INSTANCE.getPrinter(printer));
        }
    }

    /**
     * 按标志位打开对应的发现会话
     */
    private void startDiscovery(final int discoveryId) {
        // Each new search starts from an empty discovered list.
        clearDiscoveredPrinters();

        // Flag bit 1 opens USB, bit 2 opens network, bit 4 opens Bluetooth; for example 5 opens
        // USB and Bluetooth only.
        if ((discoveryId & 1) != 0) {
            if (printManager.isUsbPrintAvailable()) {
                usbSession =
                        printManager.openUsbPrinterDiscoverySession();
                if (usbSession != null)
                    usbSession.setListener(discoveryListener);
            } else {
                view.onDiscoveryUnavailable(1);
            }
        }

        if ((discoveryId & 2) != 0) {
            // Network discovery needs both a live connection and network printing support;
            // otherwise the view is told that flag 2 is unavailable.
            if (!NumericUtils.isNetworkConnected(context) || !PrintManager.INSTANCE.isNetPrintAvailable()) {
                view.onDiscoveryUnavailable(2);
            } else {
                netSession = this.printManager.openNetPrinterDiscoverySession();
                if (netSession != null) {
                    netSession.setKnownAddresses(knownNetAddresses);
                    // The network session uses netListener rather than discoveryListener so that
                    // its completion can start Bluetooth.
                    netSession.setListener(netListener);
                }
            }
        }

        // Unlike USB and network, Bluetooth being unavailable is not reported to the view.
        if ((discoveryId & 4) != 0 && printManager.isBluetoothPrintAvailable()
                && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            bluetoothSession =
                    printManager.openBluetoothPrinterDiscoverySession();
            if (bluetoothSession != null) {
                bluetoothSession.setListener(discoveryListener);
            }
        }
    }

    private void saveSelectedPrinters() {
        // Called after every change to selectedPrinters so the stored list matches the shown one.
        printerUsageStore.save(selectedPrinters);
    }

    private void clearDiscoveredPrinters() {
        discoveredPrinters.clear();
        view.refreshPrinterList();
    }

    /**
     * Returns a handle from PrintManager for the first selection with this identifier, or null
     * when none matches.
     */
    private PrinterHandle findSelectedPrinter(String id) {
        for (PrinterSelection selection : selectedPrinters) {
            if (id.equals(selection.getPrinter().getIdentifier())) {
                return PrintManager.INSTANCE.getPrinter(selection.getPrinter());
            }
        }
        return null;
    }

    /**
     * Keeps only type 2 printers whose address is in knownNetAddresses, in discovery order.
     */
    private ArrayList<NetPrinterInfo> collectNetPrinters() {
        ArrayList<NetPrinterInfo> netPrinters = new ArrayList<>();
        for (PrinterHandle handle : discoveredPrinters.values()) {
            if (handle.getType() == 2) {
                NetPrinterInfo netPrinter = (NetPrinterInfo) handle.getInfo();
                if (knownNetAddresses.contains(NumericUtils.addressToLong(netPrinter.getAddress()))) {
                    netPrinters.add(netPrinter);
                }
            }
        }
        return netPrinters;
    }

    /**
     * After loading, each printer's connected flag is refreshed from PrintManager, since the
     * stored value may be out of date.
     */
    private void loadSelectedPrinters() {
        selectedPrinters = printerUsageStore.load();
        for (PrinterSelection selection : selectedPrinters) {
            PrinterInfo info = selection.getPrinter();
            info.setConnected(printManager.isConnected(info));
        }
    }

    private boolean isSelected(PrinterInfo printer) {
        synchronized (selectedPrinters) {
            for (PrinterSelection selection : selectedPrinters) {
                PrinterInfo selectedPrinter = selection.getPrinter();
                if (printer.getIdentifier().equals(selectedPrinter.getIdentifier())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Does the same reload, redraw and reconnect as start(), without setting up the template store
     * or scan helper.
     */
    public void onUsbAttached(UsbDevice device) {
        loadSelectedPrinters();
        refreshView();
        reconnectSelectedPrinters();
    }

    public void onUsbDetached(UsbDevice device) {
        // The identifier is rebuilt from vendor id, product id and device name so it matches the
        // stored selection; only the connected flag is cleared and the selection is kept.
        String id = new UsbPrinterInfo(
                device.getVendorId(),
                device.getProductId(),
                device.getDeviceName())
                .getIdentifier();
        PrinterHandle printer = findSelectedPrinter(id);
        if (printer != null) {
            printer.getInfo().setConnected(false);
            refreshView();
        }
    }

    /**
     * 删除指定位置的已发现打印机
     */
    public void removeDiscoveredPrinter(int index) {
        // An index outside the list is ignored.
        if (index >= discoveredPrinters.size() || index < 0) {
            return;
        }

        // Index follows insertion order: with A, B and C found, index 1 removes B.
        String key = discoveredPrinters.values().toArray(new PrinterHandle[0])[index].getIdentifier();
        discoveredPrinters.remove(key);

        view.refreshPrinterList();
    }

    public void removeSelectedPrinter(int index) {
        selectedPrinters.remove(index);
        saveSelectedPrinters();
        view.refreshPrinterList();
    }

    public void replaceSelectedPrinter(int index, PrinterSelection selection) {
        // Applies the same switch to protocol 2 for a TAG usage as addSelectedPrinter, before
        // saving.
        if (selection.getPrinter().getProtocol() == 0 &&
                selection.getUsages().contains(PrinterUsage2.TAG)) {
            selection.getPrinter().setProtocol(2);
        }
        selectedPrinters.set(index, selection);
        saveSelectedPrinters();
        view.refreshPrinterList();
    }

    public void startAll() {
        // 65535 has bits 1, 2 and 4 set, so all three kinds are opened, with Bluetooth deferred
        // behind the network session as in startSessions.
        startSessions(65535);
    }

    public void start() {
        // Must run before discovery if template names and sizes are to be applied to found
        // printers.
        templateStore = TemplateStore.getInstance(context);
        scanHelper = new PrinterScanHelper(context);
        loadSelectedPrinters();
        refreshView();
        reconnectSelectedPrinters();
    }

    /**
     * Kept so netListener.onFailed knows whether Bluetooth was asked for.
     */
    private int sessionFlags = 0;

    /**
     * 启动标志位对应的发现会话；同时搜寻网络时，蓝牙会话在网络会话完成后再启动
     */
    public void startSessions(int discoveryId) {
        sessionFlags = discoveryId;

        startDiscovery(discoveryId);

        if ((discoveryId & 1) != 0 && usbSession != null) {
            usbSession.start();
        }

        if ((discoveryId & 2) != 0 && netSession != null) {
            netSession.start();
        }

        // With flags 6 and a network session open, Bluetooth waits for netListener.onFailed; with
        // flags 4, or 6 when no network session exists, it starts here.
        if ((discoveryId & 4) != 0 && bluetoothSession != null &&
                (!((discoveryId & 2) != 0) ||
                        netSession == null)) {
            bluetoothSession.start();
        }
    }

    /**
     * Forwards everything to discoveryListener except onFailed, which may first hand over to the
     * Bluetooth session.
     */
    private PrintTask.Listener netListener = new PrintTask.Listener() {
        @Override
        public void onCancelled() {
            discoveryListener.onCancelled();
        }

        @Override
        public void onFailed() {
            Log.i("tag", "net session complete");
            // When Bluetooth was asked for and opened, the end of the network session starts it
            // and returns, so the end-of-search handling waits for Bluetooth to finish.
            if ((sessionFlags & 4) != 0 && bluetoothSession != null) {
                Log.i("tag", "starting bluetooth session");
                bluetoothSession.start();
                return;
            }
            discoveryListener.onFailed();
        }

        @Override
        public void onPrinterAdded(PrinterHandle printer) {
            discoveryListener.onPrinterAdded(printer);
        }

        @Override
        public void onSucceeded() {
            discoveryListener.onSucceeded();
        }
    };

    /**
     * Set by connectNetPrinter and cleared by verifyNetPrinter on success or exhaustion, so only
     * one address probe runs at a time.
     */
    boolean scanningNet = false;

    /**
     * 停止所有发现会话
     */
    public void cancelSessions() {
        try {
            if (usbSession != null) {
                usbSession.cancel();
            }
            if (netSession != null) {
                netSession.cancel();
            }
            if (bluetoothSession != null) {
                bluetoothSession.cancel();
            }
        } catch (NullPointerException e) {
        }
    }

    public void toggleAll() {
        // Any running session makes this a stop; otherwise every kind is started.
        if (isAnySessionActive()) {
            cancelSessions();
        } else {
            startAll();
        }
    }

    public void toggleSessions(int discoveryId) {
        if (isAnySessionActive()) {
            cancelSessions();
        } else {
            startSessions(discoveryId);
        }
    }

    /**
     * 在界面线程上刷新已选择的打印机
     */
    public void refreshView() {
        // Redraws the whole selected list on the UI thread; only type 1 printers get their
        // connected flag refreshed here.
        LogUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.clearSelectedPrinters();
                if (selectedPrinters != null) {
                    for (PrinterSelection selection : selectedPrinters) {
                        PrinterInfo printer = selection.getPrinter();
                        if (printer.getType() == 1) {
                            printer.setConnected(printManager.isConnected(printer));
                        }
                        view.showPrinterWithUsages(
                                PrintManager.INSTANCE.getPrinter(printer),
                                selection.getUsages());
                    }
                }
            }
        });
    }

    /**
     * Adds the selection, shows it, saves the list, then connects; the observer is registered
     * before connect so the result reaches connectionListener.
     */
    public void addSelectedPrinter(PrinterSelection selection) {
        if (selection.getPrinter().getProtocol() == 0 &&
                selection.getUsages().contains(PrinterUsage2.TAG)) {
            // switch to protocol 2 when the tag usage is selected
            selection.getPrinter().setProtocol(2);
        }

        selectedPrinters.add(selection);
        view.showPrinterWithUsages(
                PrintManager.INSTANCE.getPrinter(selection.getPrinter()),
                selection.getUsages());
        saveSelectedPrinters();
        printManager.setPrinterConnectionResultObserver(connectionListener);
        printManager.connect(selection.getPrinter());
        view.refreshPrinterList();
    }

    public void connectNetPrinter(PrinterHandle handle) {
        if (handle.getType() != 2) {
            return;
        }
        final NetPrinterInfo info = (NetPrinterInfo) handle.getInfo();
        // A probe already running makes later requests return without a view update.
        if (scanningNet) {
            return;
        }
        scanningNet = true;
        view.showConnecting(handle);

        // The first three parts of the local address form the prefix of every candidate.
        int[] array = NumericUtils.splitAddress(NumericUtils.getLocalAddress());
        LinkedHashSet<Long> addresses = new LinkedHashSet<>();
        // Candidates 201 to 254 are queued before 2 to 199; LinkedHashSet keeps that order and
        // drops duplicates.
        addresses.addAll(NumericUtils.addressRange(201, 254, array[0], array[1], array[2]));
        addresses.addAll(NumericUtils.addressRange(2, 199, array[0], array[1], array[2]));
        final PendingIdIterator iterator = new PendingIdIterator(addresses);
        final PrinterHandle finalConnectingPrinter = handle;
        // The first test runs on IoScheduler, off the calling thread.
        IoScheduler.getInstance().execute(() -> verifyNetPrinter(iterator, info, finalConnectingPrinter));
    }

    private PrintManager.PrinterConnectionObserver connectionListener = new PrintManager.PrinterConnectionObserver() {
        @Override
        public void onConnectionResult(String id, boolean connected) {
            // Results for printers that are not in the selected list are ignored.
            PrinterHandle printer = findSelectedPrinter(id);
            if (printer != null) {
                printer.getInfo().setConnected(connected);
                refreshView();
            }
        }
    };

    public void clearConnectionObserver() {
        if (printManager != null) {
            // Setting null stops connection results from reaching this controller.
            printManager.setPrinterConnectionResultObserver(null);
        }
    }

    public void reconnectSelectedPrinters() {
        printManager.setPrinterConnectionResultObserver(connectionListener);
        // Each selected printer's flag is refreshed before connecting, so the view is right until
        // the result arrives.
        for (PrinterSelection selection : selectedPrinters) {
            PrinterInfo printer = selection.getPrinter();
            printer.setConnected(printManager.isConnected(printer));
            printManager.connect(selection.getPrinter());
        }
    }

    public PrinterHandle getDiscoveredPrinter(int index) {
        if (index < 0 || index >= discoveredPrinters.size()) {
            return null;
        }

        // Uses the same insertion order as removeDiscoveredPrinter, so an index means the same
        // printer in both.
        return discoveredPrinters.values().toArray(new PrinterHandle[0])[index];
    }

    public ArrayList<PrinterHandle> getDiscoveredPrinters() {
        // Returns a copy, so callers cannot change the map through it.
        return new ArrayList<>(discoveredPrinters.values());
    }

    public PrinterSelection getSelectedPrinter(int index) {
        if (index < 0 || index >= selectedPrinters.size()) {
            return null;
        }

        return selectedPrinters.get(index);
    }

    /**
     * True when any of the three sessions exists and reports running.
     */
    public boolean isAnySessionActive() {
        boolean isNetSessionActive = ((netSession != null) && netSession.isRunning());
        boolean isUsbSessionActive = ((usbSession != null) && usbSession.isRunning());
        boolean isBluetoothSessionActive = ((bluetoothSession != null) && bluetoothSession.isRunning());
        return isNetSessionActive || isUsbSessionActive || isBluetoothSessionActive;
    }
}
