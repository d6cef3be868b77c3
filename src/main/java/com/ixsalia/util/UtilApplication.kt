/*
 * Sets up a single ReadUDisk watcher when the application starts, on Android O and later only, and
 * keeps process-wide USB state in the companion object. A private listener receives each USB event
 * and records the latest device and a state code. On attach it tries to pair a device serial
 * number with a storage path from ExtSdCardPaths.getPaths, and stores the pair in two maps that
 * mirror each other. On detach it removes the pair from both maps. Below Android O, mUDisk stays
 * null and no events arrive.
 */
package com.ixsalia.util

import android.hardware.usb.UsbDevice
import android.os.Build
import androidx.multidex.MultiDexApplication
import com.ixsalia.util.file.ReadUDisk
import storage.ExtSdCardPaths
import app.util.StringUtils

abstract class UtilApplication : MultiDexApplication() {

    /**
     * setCallback registers the broadcast receivers, so setting the callback here is what starts
     * event delivery. The listener gets the application so it can ask for storage paths later.
     */
    private fun initUDisk(application: UtilApplication) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mUDisk = ReadUDisk(this)
            mUDisk!!.setCallback(UsbEventListener(application))
        }
    }

    override fun onCreate() {
        super.onCreate()
        initUDisk(this)
    }

    /**
     * Turns ReadUDisk events into static companion state. Each handler catches any Exception and
     * prints it, so the exception does not propagate out of the broadcast receiver.
     */
    private class UsbEventListener(
        private val application: UtilApplication
    ) : ReadUDisk.UDiskCallback {

        override fun onDeviceAdded(usbDevice: UsbDevice) {
            try {
                // State codes are 1 for added, 2 for removed, 3 for permission granted and 4 for
                // permission denied. The value is -1 before any event.
                mUsbStateCode = 1
                mUsbDevice = usbDevice
                // This also requests permission for every mass storage device that lacks it. The
                // answer arrives later through onDeviceRead or onDeviceReadFail.
                val mUsbDevices = mUDisk!!.requestDevicePermissions()
                val start2Paths = application.let { ExtSdCardPaths.getPaths(it, true) }
                // Simple case: exactly one path and one device. For example, serial X and path P
                // give serialToPath[X] = P and pathToSerial[P] = X.
                if (start2Paths.size == 1 && mUsbDevices.size == 1 && !StringUtils.isBlank(usbDevice.serialNumber) && !StringUtils.isBlank(
                        start2Paths[0]
                    )
                ) {
                    usbDevice.serialNumber?.let { serialNumber ->
                        serialToPath[serialNumber] = start2Paths[0]
                        pathToSerial[start2Paths[0]] = serialNumber
                    }
                } else {
                    // With several paths and several devices, the code pairs a path and a serial
                    // that are not yet mapped. Mixed counts, such as one path and two devices,
                    // record nothing.
                    if (start2Paths.size > 1 && mUsbDevices.size > 1) {
                        var serialNumber: String? = ""

                        //select the path that does not exist in the pathToSerial
                        var start2Path: String? = ""
                        var i = 0
                        val start2PathsLength = start2Paths.size
                        // The last unmapped non-blank path wins. With A already mapped and B and C
                        // free, start2Path ends as C.
                        while (i < start2PathsLength) {
                            if (!StringUtils.isBlank(start2Paths[i])
                                && !pathToSerial.containsKey(start2Paths[i])
                            ) {
                                start2Path = start2Paths[i]
                            }
                            i++
                        }

                        // select the serieNumber that does not exist in the serialToPath
                        i = 0
                        val mUsbDevicesLength = mUsbDevices.size
                        while (i < mUsbDevicesLength) {
                            val serialNumberTmp = mUsbDevices[i]
                                .device
                                .serialNumber
                            // The serial comes from the device list, not from the attached
                            // usbDevice. The last unmapped non-blank serial wins.
                            if (!StringUtils.isBlank(serialNumberTmp) && !serialToPath.containsKey(
                                    serialNumberTmp
                                )
                            ) {
                                serialNumber = serialNumberTmp
                            }
                            i++
                        }
                        // Both maps are written only when both values were found, so the two maps
                        // stay in step.
                        if (!StringUtils.isBlank(start2Path) && !StringUtils.isBlank(
                                serialNumber
                            )
                        ) {
                            serialToPath[serialNumber!!] = start2Path!!
                            pathToSerial[start2Path] = serialNumber
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onDeviceRemoved(usbDevice: UsbDevice) {
            try {
                mUsbStateCode = 2
                mUsbDevice = usbDevice
                // remove if serialNumber in serialToPath must do 2 same time action
                if (!StringUtils.isBlank(usbDevice.serialNumber) && serialToPath.containsKey(
                        usbDevice.serialNumber
                    )
                ) {
                    // The path is read before removal so that its reverse entry can also be
                    // removed from pathToSerial.
                    val start2Path = serialToPath[usbDevice.serialNumber]!!
                    serialToPath.remove(usbDevice.serialNumber)
                    pathToSerial.remove(start2Path)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onDeviceReadFail(usbDevice: UsbDevice) {
            try {
                mUsbStateCode = 4
                mUsbDevice = usbDevice
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onDeviceRead(usbDevice: UsbDevice) {
            try {
                mUsbStateCode = 3
                mUsbDevice = usbDevice
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * Only this class can assign mUDisk, in initUDisk.
         */
        var mUDisk: ReadUDisk? = null
            private set
        var mUsbDevice: UsbDevice? = null
        var mUsbStateCode = -1

        //              extSdCardPath
        // serialNumber -------------> path
        val serialToPath = HashMap<String, String>()

        //        path --------------> serialNumber
        val pathToSerial = HashMap<String, String>()
    }
}
