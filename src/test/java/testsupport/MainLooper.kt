/*
 * Polls the condition every 10 ms. A condition that already holds returns at once, and a timeout
 * fails the test with an AssertionError naming what it waited for.
 */
package testsupport

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper (without moving the clock) until the condition holds, for at most timeoutMs:
 * the backend, the reader and the loads answer on other threads meanwhile.
 */
fun waitUntil(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        if (System.currentTimeMillis() >= end) throw AssertionError("timed out waiting for $what")
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
