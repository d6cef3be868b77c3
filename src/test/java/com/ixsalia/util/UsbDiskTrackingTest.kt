/*
 * Sends USB attach and then detach broadcasts to the Robolectric application and checks
 * UtilApplication's static fields: state 1 holding the same device object after attach, and state
 * 2 after detach. Shadow.newInstanceOf creates a UsbDevice without calling its constructor. Idling
 * the main looper after each broadcast lets the receivers run before the assertions.
 */
package com.ixsalia.util

import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow

@RunWith(RobolectricTestRunner::class)
class UsbDiskTrackingTest {
    @Test
    fun anAttachedDiskIsTrackedUntilItIsRemoved() {
        val app = RuntimeEnvironment.getApplication()
        val disk = Shadow.newInstanceOf(UsbDevice::class.java)

        app.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, disk))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, UtilApplication.mUsbStateCode)
        assertSame(disk, UtilApplication.mUsbDevice)

        app.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, disk))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, UtilApplication.mUsbStateCode)
    }
}
