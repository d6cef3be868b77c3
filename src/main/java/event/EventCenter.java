package event;

import android.os.Handler;
import android.os.Looper;

import com.ixsalia.print.model.PrintJob;

import java.util.List;

/**
 * Tells the screen on top when one of its print jobs changes state, so it can reconnect its
 * printers once a job is finished. One listener at a time: the latest register replaces the last,
 * and a screen registers on resume and clears it with register(null) on pause.
 */
public class EventCenter {

    public interface Listener {
        void onEvent(PrintJob job);
    }

    private static final EventCenter INSTANCE = new EventCenter();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile Listener listener;

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public void register(Listener listener) {
        this.listener = listener;
    }

    /**
     * Watches the jobs; every state change reaches the listener on the main thread.
     */
    public void addJobs(List<PrintJob> jobs) {
        for (PrintJob job : jobs) {
            if (job == null) continue;
            job.setListener((changed, state) -> mainHandler.post(() -> {
                Listener current = listener;
                if (current != null) {
                    current.onEvent(changed);
                }
            }));
        }
    }
}
