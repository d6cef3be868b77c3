/*
 * Checks that the kiosk image screensaver appears on the order type screen after enough idle time,
 * and that a tap closes it. The demo shop gets a kioskImages setting before login. RxJava's
 * computation scheduler is replaced by a TestScheduler, so the periodic check runs only when the
 * test advances it. idle() moves the last touch back and advances every clock by the same amount.
 */
package com.ixsalia.order.main.switchorder

import android.os.Looper
import android.widget.ImageView
import app.config.ShopSettings
import com.ixsalia.common.R
import com.ixsalia.common.advertise.AdvertiseManager
import com.ixsalia.order.main.order.OrderTestShop
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.TestBackend
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class IdleScreensaverTest {
    /** The screensaver's once-a-second check runs on this clock. */
    private val ticks = TestScheduler()

    @Before
    fun setUp() {
        // Set before the login so the downloaded settings include it; tearDown removes it again.
        TestBackend.server.store().setSetting(TestBackend.demo.id, "kioskImages", """[{"id":1,"url":"http://127.0.0.1:9/kiosk1.png"}]""")
        OrderTestShop.logIn(RuntimeEnvironment.getApplication())
        // Installed before the screen is built, so the screen's timer is created on the test
        // clock.
        RxJavaPlugins.setComputationSchedulerHandler { ticks }
        // I/O work runs inline on the calling thread, so no load is left pending on a background
        // thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        // AdvertiseManager keeps its dialog and timer statically, so both are stopped before the
        // next test runs.
        AdvertiseManager.dismissDialog()
        AdvertiseManager.cancelTimer()
        RxJavaPlugins.reset()
        TestBackend.demo.settings.remove("kioskImages")
    }

    /**
     * The screensaver compares the wall clock (System.currentTimeMillis, which the looper's clock
     * does not move) with the last touch; so the last touch is moved back by the idle time, and
     * the once-a-second check runs for it.
     */
    private fun idle(seconds: Long) {
        AdvertiseManager.setLastClickTime(AdvertiseManager.getLastClickTime() - seconds * 1000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        ticks.advanceTimeBy(seconds, TimeUnit.SECONDS)
        // Runs what the tick posted to the main thread, such as showing the dialog.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun idleTimeShowsTheKioskImagesAndATapClosesThem() {
        assertTrue(ShopSettings.hasKioskImages)
        Robolectric.buildActivity(SwitchOrderActivity::class.java).setup()

        // Thirty idle seconds are not enough. After a further 31, 61 in all, the screensaver
        // shows, so the limit lies above 30 and at most at 61 seconds.
        idle(30)
        assertNull(ShadowDialog.getLatestDialog())

        idle(31)
        val screensaver = ShadowDialog.getLatestDialog()
        assertTrue(screensaver.isShowing)

        screensaver.findViewById<ImageView>(R.id.iv_player).performClick()
        assertFalse(screensaver.isShowing)
    }
}
