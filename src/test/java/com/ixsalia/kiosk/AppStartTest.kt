/*
 * Starts the app under Robolectric and checks the splash screen. With every permission and
 * all-files access granted, it writes printer.json and opens the login screen after a delay.
 * Without them, it shows a toast and stays.
 */
package com.ixsalia.kiosk

import android.Manifest
import android.app.AppOpsManager
import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * A getter, read on every use, so each test gets the application of its own run.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun applicationStartsAndSplashHandsOnToLogin() {
        assertTrue(app is AppApplication)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA)
        ShadowEnvironment.addExternalDir("sdcard")
        // Ties the package to its uid; the AppOps mode below is keyed by that uid together with
        // the package name.
        shadowOf(app.packageManager).setPackagesForUid(app.applicationInfo.uid, app.packageName)
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(File(app.applicationInfo.dataDir, "printer.json").exists())
        // The hand-off to login is delayed, so nothing has started right after setup.
        assertNull(shadowOf(splash).nextStartedActivity)

        // Advancing the main looper's clock by three seconds lets the delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("com.ixsalia.login.LoginActivity", shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun deniedPermissionShowsItsToastAndTheSplashStays() {
        // No permissions are granted here, unlike the first test.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        assertEquals(app.getString(R.string.please_allow_all_permissions_below), ShadowToast.getTextOfLatestToast())
        // nextStartedActivity removes each intent it returns, so the sequence drains every started
        // screen until it gets null.
        val started = generateSequence { shadowOf(splash).nextStartedActivity }.toList()
        assertTrue(started.none { it.component?.className == "com.ixsalia.login.LoginActivity" })
        assertTrue(!splash.isFinishing)
    }
}
