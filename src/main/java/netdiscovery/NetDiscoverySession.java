/*
 * Probes candidate addresses in parallel and adds each one that accepts a TCP connection as a
 * printer. start builds the candidates, reports started, and leaves a watcher thread to report the
 * end. cancel and the watcher both clear the executor field, which probe checks before adding.
 */
package netdiscovery;

import android.content.Context;

import com.ixsalia.common.util.NumericUtils;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTaskBase;
import com.ixsalia.print.model.type.net.NetPrinterInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Looks for network receipt printers: every address that accepts a connection on the raw print
 * port (9100) is a printer. The known addresses are tried first, then the other addresses of the
 * tablet's /24 network. Started is reported as succeeded, the natural end as failed, as the other
 * discovery tasks do.
 */
public class NetDiscoverySession extends PrintTaskBase {
    public static final int PORT = 9100;
    private static final int TIMEOUT = 300;

    private final PrintManager printManager;
    private final Context context;
    private LinkedHashSet<Long> knownAddresses = new LinkedHashSet<>();
    private int port = PORT;
    private volatile ExecutorService executor;

    public NetDiscoverySession(PrintManager printManager, Context context) {
        this.printManager = printManager;
        this.context = context;
    }

    public void setKnownAddresses(LinkedHashSet<Long> knownAddresses) {
        this.knownAddresses = new LinkedHashSet<>(knownAddresses);
    }

    @Override
    public void start() {
        // Known addresses go in first. The LinkedHashSet keeps that order and ignores a scanned
        // address already present, so none is probed twice.
        final LinkedHashSet<Long> candidates = new LinkedHashSet<>(knownAddresses);
        int[] local = NumericUtils.splitAddress(NumericUtils.getLocalAddress());
        long own = NumericUtils.addressToLong(NumericUtils.getLocalAddress());
        for (Long address : NumericUtils.addressRange(1, 254, local[0], local[1], local[2])) {
            if (address != own) {
                candidates.add(address);
            }
        }
        // -Dkiosk.printers=ADDRESS[,ADDRESS...][:PORT] probes just these addresses, in place of the
        // known ones and the tablet's /24, e.g. a stand-in printer on this machine.
        String setting = System.getProperty("kiosk.printers");
        if (setting != null) {
            candidates.clear();
            int colon = setting.lastIndexOf(':');
            // Only the text after the last colon is the port, e.g. a setting ending in :9101
            // probes port 9101. A port that isn't a number throws NumberFormatException out of
            // start.
            port = colon < 0 ? PORT : Integer.parseInt(setting.substring(colon + 1).trim());
            for (String address : (colon < 0 ? setting : setting.substring(0, colon)).split(",")) {
                candidates.add(NumericUtils.addressToLong(address.trim()));
            }
        }
        // With 32 threads and a 300 ms timeout, about 254 silent addresses take roughly 8 rounds,
        // near 2.4 s; refused connections end sooner.
        final ExecutorService pool = Executors.newFixedThreadPool(32);
        executor = pool;
        markSucceeded();
        for (final Long address : candidates) {
            pool.execute(() -> probe(NumericUtils.longToAddress(address)));
        }
        // Lets queued probes run but accepts no new ones, so awaitTermination below can return.
        pool.shutdown();
        new Thread(() -> {
            try {
                pool.awaitTermination(1, TimeUnit.MINUTES);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Only this pool's session ends here: after cancel or a later start the field no
            // longer holds this pool, so no end is reported twice.
            if (executor == pool) {
                executor = null;
                // Also reached when the one-minute wait runs out with probes still going.
                markFailed();
            }
        }, "net printer discovery").start();
    }

    private void probe(String address) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(address, port), TIMEOUT);
        } catch (IOException e) {
            return;
        }
        // A connection that succeeds after cancel or the end adds no printer.
        if (executor != null) {
            addPrinter(printManager.getPrinter(new NetPrinterInfo(address, port)));
        }
    }

    @Override
    public void cancel() {
        ExecutorService pool = executor;
        executor = null;
        if (pool != null) {
            pool.shutdownNow();
        }
        markCancelled();
    }
}
