/*
 * init must run first: it stores the application context and initialises every driver. print hands
 * each job to a single-thread worker for its printer, where printNow begins the job, runs the
 * driver, records the outcome and pauses. connect probes on a shared pool and posts the result to
 * the observer on the main thread. isConnected reads the driver first, then the state that jobs
 * and connects both record.
 */
package com.ixsalia.print.model;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixsalia.print.model.type.bluetooth.BluetoothDiscoverer;
import com.ixsalia.print.model.type.bluetooth.BluetoothPrintManager;
import com.ixsalia.print.model.type.cloud.CloudPrintManager;
import com.ixsalia.print.model.type.net.NetPrintManager;
import com.ixsalia.print.model.type.serial.SerialPrintManager;
import com.ixsalia.print.model.type.third.ThirdPartyPrintManager;
import com.ixsalia.print.model.type.usb.UsbDiscoverer;
import com.ixsalia.print.model.type.usb.UsbPrintManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import netdiscovery.NetDiscoverySession;

/**
 * Entry point of printing: hands out one PrinterHandle per printer, sends jobs to the driver of
 * each printer's connection type and keeps the last known connection state of every printer.
 * Each printer has its own worker thread, so its jobs print in order while a slow printer does not
 * hold up the others.
 */
public enum PrintManager {
    INSTANCE;

    private static final String TAG = "PrintManager";

    /**
     * Told the result of each connect, on the main thread.
     */
    public interface PrinterConnectionObserver {
        void onConnectionResult(String id, boolean connected);
    }

    /**
     * null until init; in that case isUsbPrintAvailable answers false and the discovery sessions
     * get a null context.
     */
    private Context context;
    private final Map<String, PrinterHandle> printers = new ConcurrentHashMap<>();
    /**
     * Maps a printer identifier to the outcome of its latest connect or job.
     */
    private final Map<String, Boolean> connections = new ConcurrentHashMap<>();
    /**
     * One single-thread executor per printer identifier, made on its first job and kept
     * afterwards.
     */
    private final Map<String, ExecutorService> workers = new ConcurrentHashMap<>();
    /**
     * A cached pool, so several connect probes can run at once.
     */
    private final ExecutorService connector = Executors.newCachedThreadPool(runnable -> daemon(runnable, "printer connect"));
    private volatile PrinterConnectionObserver observer;

    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext();
        UsbPrintManager.INSTANCE.init(context);
        NetPrintManager.INSTANCE.init(context);
        BluetoothPrintManager.INSTANCE.init(context);
        SerialPrintManager.INSTANCE.init(context);
        CloudPrintManager.INSTANCE.init(context);
        ThirdPartyPrintManager.INSTANCE.init(context);
    }

    /**
     * The handle of this printer. A printer asked for again keeps its handle, which then holds
     * the info given last.
     */
    public PrinterHandle getPrinter(PrinterInfo info) {
        PrinterHandle handle = printers.get(info.getIdentifier());
        if (handle == null) {
            handle = new PrinterHandle(this, info);
            // Keyed by identifier, so two PrinterInfo objects with the same identifier share one
            // handle.
            printers.put(info.getIdentifier(), handle);
        } else {
            handle.setInfo(info);
        }
        return handle;
    }

    /**
     * Queues the jobs and returns at once. Each job is begun, printed by its printer's driver and
     * followed by a pause of its duration (the delay between copies).
     */
    public void print(List<PrintJob> jobs) {
        for (final PrintJob job : jobs) {
            String id = job.getPrinter().getIdentifier();
            // computeIfAbsent makes one executor per identifier, so jobs for one printer run in
            // queue order while different printers run in parallel. For example, jobs A1, B1 and
            // A2 print A1 then A2 on A's thread, and B1 on B's thread.
            workers.computeIfAbsent(id, key -> Executors.newSingleThreadExecutor(runnable -> daemon(runnable, "print " + key)))
                    .execute(() -> printNow(job));
        }
    }

    private static Thread daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        // Daemon threads do not keep the process alive.
        thread.setDaemon(true);
        return thread;
    }

    private void printNow(PrintJob job) {
        PrinterInfo info = job.getPrinter();
        job.begin();
        PrinterDriver driver = getDriver(info);
        // An unsupported type aborts the job without recording a connection state or pausing.
        if (driver == null) {
            job.setRemark("Unsupported printer type " + info.getTypeName());
            job.abort();
            return;
        }
        try {
            driver.print(job);
        } catch (RuntimeException e) {
            Log.w(TAG, "print failed on " + info.getIdentifier(), e);
            job.setRemark(String.valueOf(e.getMessage()));
            job.abort();
        }
        // Written after every job that reached a driver, whether it finished or aborted, so
        // isConnected can fall back on the latest outcome.
        connections.put(info.getIdentifier(), job.getState() == 4);
        // Thread.sleep takes milliseconds. It blocks only this printer's worker, delaying its next
        // job but no other printer's.
        if (job.getDuration() > 0) {
            try {
                Thread.sleep(job.getDuration());
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching InterruptedException cleared.
                Thread.currentThread().interrupt();
            }
        }
    }

    private PrinterDriver getDriver(PrinterInfo info) {
        switch (info.getType()) {
            case PrinterInfo.TYPE_USB:
                return UsbPrintManager.INSTANCE;
            case PrinterInfo.TYPE_NET:
                return NetPrintManager.INSTANCE;
            case PrinterInfo.TYPE_BLUETOOTH:
                return BluetoothPrintManager.INSTANCE;
            case PrinterInfo.TYPE_SERIAL:
                return SerialPrintManager.INSTANCE;
            case PrinterInfo.TYPE_CLOUD_PRINTER:
                return CloudPrintManager.INSTANCE;
            case PrinterInfo.TYPE_THIRD_PARTY_PRINTER:
                return ThirdPartyPrintManager.INSTANCE;
            default:
                return null;
        }
    }

    /**
     * Tries to reach the printer in the background and tells the observer. Returns false when no
     * driver handles the printer's type.
     */
    public boolean connect(final PrinterInfo info) {
        final PrinterDriver driver = getDriver(info);
        if (driver == null) {
            return false;
        }
        // The probe runs on the pool, and this method returns true as soon as the probe is queued,
        // before the result is known.
        connector.execute(() -> {
            boolean connected;
            try {
                connected = driver.connect(info);
            } catch (RuntimeException e) {
                Log.w(TAG, "connect failed on " + info.getIdentifier(), e);
                // A driver that throws counts as not connected, and that outcome is still recorded
                // and reported.
                connected = false;
            }
            connections.put(info.getIdentifier(), connected);
            notifyConnection(info.getIdentifier(), connected);
        });
        return true;
    }

    private void notifyConnection(final String id, final boolean connected) {
        // Read once into a local, so a concurrent setPrinterConnectionResultObserver(null) cannot
        // clear it between the check and the post.
        final PrinterConnectionObserver current = observer;
        if (current != null) {
            new Handler(Looper.getMainLooper()).post(() -> current.onConnectionResult(id, connected));
        }
    }

    /**
     * The driver's answer, or else the result of the last connect or job.
     */
    public boolean isConnected(PrinterInfo info) {
        PrinterDriver driver = getDriver(info);
        // A driver answering false does not decide. For example, the Bluetooth driver always
        // answers false, so its printers show the last recorded result, and an identifier with
        // nothing recorded reads false.
        if (driver != null && driver.isConnected(info)) {
            return true;
        }
        Boolean connected = connections.get(info.getIdentifier());
        return connected != null && connected;
    }

    /**
     * null stops the reports.
     */
    public void setPrinterConnectionResultObserver(PrinterConnectionObserver observer) {
        this.observer = observer;
    }

    /**
     * The observer cloud and third-party printers report their connection results to.
     */
    public PrinterConnectionObserver getCloudPrintCallBack() {
        return observer;
    }

    public PrinterConnectionObserver getThirdPartyPrintCallBack() {
        return observer;
    }

    public boolean isUsbPrintAvailable() {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST);
    }

    public boolean isNetPrintAvailable() {
        return NetPrintManager.INSTANCE.isInitialized();
    }

    public boolean isBluetoothPrintAvailable() {
        // Checks only that the device has an adapter, not that Bluetooth is switched on.
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public PrintTask openUsbPrinterDiscoverySession() {
        return new UsbDiscoverer(this, context);
    }

    public NetDiscoverySession openNetPrinterDiscoverySession() {
        return new NetDiscoverySession(this, context);
    }

    public PrintTask openBluetoothPrinterDiscoverySession() {
        return new BluetoothDiscoverer(this, context);
    }
}
