/*
 * Supplies wall-clock time from System and monotonic time since boot from SystemClock.
 */
package com.stripe.core.time

import android.os.SystemClock
import com.stripe.jvmcore.time.Clock

class DefaultClock : Clock {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()

    override fun elapsedTimeMillis(): Long = SystemClock.elapsedRealtime()
}
