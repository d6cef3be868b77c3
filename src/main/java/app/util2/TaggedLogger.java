/*
 * Wraps android.util.Log with a fixed tag and an enabled switch that each method checks before
 * logging. The constructor sets enabled to false and no method here changes it. A null or empty
 * tag leaves tag null.
 */
package app.util2;

import android.util.Log;

public class TaggedLogger {
    private String tag;
    private boolean enabled;

    public TaggedLogger(final String tag) {
        this.enabled = false;
        if (!HashUtils.isNullOrEmpty(tag)) {
            this.tag = tag;
        }
    }

    public void debug(final String arg) {
        if (this.enabled) {
            Log.d(this.tag, arg);
        }
    }

    public void exception(final Throwable tr) {
        if (this.enabled && tr != null) {
            Log.e(this.tag, tr.toString(), tr);
        }
    }

    public void info(final String arg) {
        if (this.enabled) {
            Log.i(this.tag, arg);
        }
    }

    public void error(final String arg) {
        if (this.enabled) {
            Log.e(this.tag, arg);
        }
    }
}
