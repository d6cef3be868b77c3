/*
 * Robolectric tests of the settings screens, checked through what they write to ShopSettings. The
 * common settings checkbox writes isShowCamera on each click. The about screen shows the version
 * and opens the terminal screen. The terminal screen refuses a blank name with a toast and stays
 * open, and it saves a non-blank name and finishes. ShopSettings and the kiosk.flavor system
 * property last across tests in the JVM, so each test sets what it reads first, and the @After
 * step clears the property.
 */
package com.ixsalia.login

import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.config.ShopSettings
import com.ixsalia.login.about.AboutUsActivity
import com.ixsalia.login.common.CommonSettingActivity
import com.ixsalia.login.terminal.TerminalActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingScreensTest {

    @After
    fun resetFlavor() {
        // The about test sets this property; clearing it keeps later tests in the same JVM from
        // running under that flavor.
        System.clearProperty("kiosk.flavor")
    }

    @Test
    fun commonSettingsSaveTheShowCameraSwitch() {
        // Preset so the checkbox is known to start unchecked, whatever an earlier test left.
        ShopSettings.isShowCamera = false
        val activity = Robolectric.buildActivity(CommonSettingActivity::class.java).setup().get()
        val box = activity.findViewById<CheckBox>(R.id.ch_show_camera)
        assertFalse(box.isChecked)

        box.performClick()
        assertTrue(ShopSettings.isShowCamera)
        box.performClick()
        assertFalse(ShopSettings.isShowCamera)
    }

    @Test
    fun aboutShowsTheVersionAndTerminalNameMustNotBeBlank() {
        // Set before the activity is built, so the screen is created with this flavor in place
        // when the version below is checked.
        System.setProperty("kiosk.flavor", "riposfastfood")
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals("V2.4", about.findViewById<TextView>(R.id.appVersion).text.toString())
        about.findViewById<android.view.View>(R.id.ll_terminal_info).performClick()
        // Holds the intent fired by the click; it is the only proof that the terminal screen was
        // requested.
        val next = org.robolectric.Shadows.shadowOf(about).nextStartedActivity
        assertEquals(TerminalActivity::class.java.name, next.component!!.className)

        ShopSettings.terminalInfo = "Door"
        val controller = Robolectric.buildActivity(TerminalActivity::class.java).setup()
        val terminal = controller.get()
        val name = terminal.findViewById<EditText>(R.id.etTerminal)
        assertEquals("Door", name.text.toString())

        // Two spaces count as blank, so the save is refused just as an empty name would be.
        name.setText("  ")
        terminal.findViewById<TextView>(R.id.tv_device).performClick()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.terminal_name_cannot_be_empty),
            ShadowToast.getTextOfLatestToast())
        // The screen stays open for a correction, and the stored name is still the earlier "Door".
        assertFalse(terminal.isFinishing)
        assertEquals("Door", ShopSettings.terminalInfo)

        name.setText("Front desk")
        terminal.findViewById<TextView>(R.id.tv_device).performClick()
        assertEquals("Front desk", ShopSettings.terminalInfo)
        assertTrue(terminal.isFinishing)
    }
}
