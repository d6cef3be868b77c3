/*
 * Listens for USB attach and detach broadcasts and for this app's permission-result broadcast, and
 * forwards each one to a single UDiskCallback. setCallback is the entry point: its first call
 * registers the receiver and stores the callback. requestDevicePermissions lists the mass storage
 * devices and asks permission for each one that lacks it. Each result comes back as a broadcast to
 * permissionAction, which the same receiver handles.
 */
package com.ixsalia.util.file

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import app.logging.Logger as LogUtils
import usb.storage.UsbMassStorageDevice

class ReadUDisk(private val context: Context) {

    interface UDiskCallback {

        fun onDeviceAdded(usbDevice: UsbDevice)

        fun onDeviceRemoved(usbDevice: UsbDevice)

        fun onDeviceReadFail(usbDevice: UsbDevice)

        fun onDeviceRead(usbDevice: UsbDevice)
    }

    private var callback: UDiskCallback? = null

    //usb设备管理器
    private val usbManager: UsbManager? =
        context.getSystemService(Context.USB_SERVICE) as UsbManager?

    //usb大容量存储设备
    private var devices: Array<UsbMassStorageDevice>? = null

    //usb外部设备获取权限广播
    val permissionAction: String = "com.ixsalia.USB_PERMISSION"

    //     接收外部设备USB接入广播
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        // One receiver serves all three actions. The device is read from EXTRA_DEVICE, and an
        // intent without a device is ignored.
        override fun onReceive(context: Context, intent: Intent) {
            val action: String? = intent.action
            var usbDevice: UsbDevice?
            try {
                var permission: Boolean
                if (permissionAction == action) {
                    usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
                    usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
                    usbDevice?.also {
                        // A missing EXTRA_PERMISSION_GRANTED defaults to false, so it counts as a
                        // denial and calls onDeviceReadFail.
                        permission = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
                        if (permission) {
                            callback?.onDeviceRead(it)
                        } else {
                            callback?.onDeviceReadFail(it)
                        }
                    }
                } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED == action) {
                    usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
                    usbDevice?.also {
                        callback?.onDeviceAdded(it)
                    }
                } else if (UsbManager.ACTION_USB_DEVICE_DETACHED == action) {
                    usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
                    usbDevice?.also {
                        callback?.onDeviceRemoved(it)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun requestDevicePermissions(): Array<UsbMassStorageDevice> {
        try {
            // The cached device list is rebuilt on each call, with null entries removed.
            devices = UsbMassStorageDevice.getAllMassStorageDevices(context).filterNotNull().toTypedArray()
            // setPackage limits the result broadcast to this app. FLAG_MUTABLE lets the system add
            // the device and grant extras that the receiver reads.
            val permissionIntent = PendingIntent.getBroadcast(
                context,
                0,
                Intent(permissionAction).setPackage(context.packageName),
                PendingIntent.FLAG_MUTABLE
            )
            devices?.also {devices ->
                for (usbMassStorageDevice in devices) {
                    // Devices that already have permission are skipped. If usbManager is null, no
                    // request is made, but the device list is still returned.
                    if (usbManager != null) {
                        if (!usbManager.hasPermission(usbMassStorageDevice.device)) {
                            usbManager.requestPermission(usbMassStorageDevice.device, permissionIntent)
                        }
                    }
                }
                return devices
            }
            return emptyArray()
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure yields an empty array, so the caller sees zero devices.
            return emptyArray()
        }
    }

    fun registerReceivers() {
        val usbFilter = IntentFilter()
        //注册接收系统外部设备接入广播
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        // RECEIVER_NOT_EXPORTED keeps other apps from sending to this receiver.
        context.registerReceiver(receiver, usbFilter, Context.RECEIVER_NOT_EXPORTED)
        //注册接收本应用发送usb外部存储设备出现广播
        val mPermissionIntent = IntentFilter(
            permissionAction
        )
        // The same receiver object is registered a second time, for the permission action.
        context.registerReceiver(receiver, mPermissionIntent, Context.RECEIVER_NOT_EXPORTED)
        LogUtils.d("ReadUDisk", "registerReceiver: ")
    }

    fun setCallback(onUDiskCallBack: UDiskCallback) {
        // Receivers are registered only once. A later callback is ignored rather than replacing
        // the first.
        if (callback == null) {
            registerReceivers()
            callback = onUDiskCallBack
        }
    }
}
