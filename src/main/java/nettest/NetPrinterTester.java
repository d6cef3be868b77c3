/*
 * Makes one TCP connection attempt to the candidate address on the raw print port and reports
 * through the callback whether it succeeded.
 */
package nettest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import netdiscovery.NetDiscoverySession;

/**
 * Tests whether the network printer last seen at one address now answers on its print port at a
 * candidate address. The result reaches the callback on the main thread: 0 when the printer
 * answers, 1 when it does not.
 */
public class NetPrinterTester {
    private static final String TAG = "NetPrinterTester";
    /**
     * Connect timeout in milliseconds; a silent address costs the full 3 s before the result is 1.
     */
    private static final int TIMEOUT = 3000;

    public interface Callback {
        void onResult(int error);
    }

    private final Context context;
    private final String currentAddress;
    private final String candidateAddress;
    private Callback callback;

    public NetPrinterTester(Context context, String currentAddress, String candidateAddress) {
        this.context = context;
        this.currentAddress = currentAddress;
        this.candidateAddress = candidateAddress;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Blocks for up to three seconds; callers run it off the main thread.
     */
    public void start() {
        int error = 0;
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(candidateAddress, NetDiscoverySession.PORT), TIMEOUT);
        } catch (IOException e) {
            // Any IOException counts as not found: refused, unreachable and timed out alike.
            // currentAddress is used only in this message.
            Log.i(TAG, "printer from " + currentAddress + " not at " + candidateAddress + ": " + e.getMessage());
            error = 1;
        }
        final int result = error;
        // Read once, so the callback set when the attempt ends receives the result; with none set,
        // the result is dropped.
        final Callback current = callback;
        if (current != null) {
            // The socket is already closed here, so the callback runs only after the attempt is
            // fully over.
            new Handler(Looper.getMainLooper()).post(() -> current.onResult(result));
        }
    }
}
