/*
 * Checks that an event logged with logImportant after AppLogger.init lands in track.log, in the
 * directory LogDirectory gives for kiosk logs, and is found there by its message text.
 */
package app.logging

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppLoggerTest {
    @Test
    fun aLoggedEventLandsInTheTrackLogFile() {
        AppLogger.init()
        AppLogger.logImportant("payment", "order 42 paid at the counter")

        val log = File(LogDirectory.getKioskLogPath(), "track.log")
        assertTrue(log.exists())
        assertTrue(log.readText().contains("order 42 paid at the counter"))
    }
}
