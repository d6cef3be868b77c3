package usb.storage

import android.content.Context
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.util.Log

/*
A mass storage device must support only the Bulk-Only Transport protocol.

The Interface Class value for the mass storage device must be set to the following values:

    Interface Class - 08h (Mass Storage)
    Interface SubClass - 06h (SCSI transparent command set)
    Interface Protocol - 50h (Bulk-Only Transport)
    Endpoint - two bulk endpoints (one IN, one OUT). Both are required.
 */

/**
 * This class represents an usb connected mass storage device.
 *
 * @param manager the system [UsbManager].
 * @param device the [UsbDevice] representing the mass storage.
 * @param usbInterface the [UsbInterface] belonging to the [device].
 * @param inEndpoint the used inbound data transfer [UsbEndpoint].
 * @param outEndpoint the used outbound data transfer [UsbEndpoint].
 */
class UsbMassStorageDevice private constructor(
    private val manager: UsbManager,
    val device: UsbDevice,
    private val usbInterface: UsbInterface,
    private val inEndpoint: UsbEndpoint,
    private val outEndpoint: UsbEndpoint,
) {

    companion object {
        private val tag: String = UsbMassStorageDevice::class.java.simpleName

        /**
         * @receiver The [UsbDevice] that should be checked for mass storage interfaces.
         * @param context Context used to obtain the [UsbManager].
         *
         * @return The list of all mass storage devices on the given [UsbDevice].
         *  This will be empty if none is found; an entry is null if the interface
         *  lacks the needed endpoints.
         *
         * Because a UsbDevice can be a composite of multiple
         *  elements the list can contain more than one entry.
         */
        @JvmStatic
        fun UsbDevice.getMassStorageDevices(
            context: Context,
        ): List<UsbMassStorageDevice?> {
            // get usb manager from system
            val manager = context.getSystemService(Context.USB_SERVICE) as UsbManager

            // look if we want to use some interface of the device
            val massStorageInterfaces = (0 until interfaceCount)
                .map { getInterface(it) }
                .filter {
                    // Only interfaces speaking SCSI over Bulk-Only Transport are kept, so the
                    // other functions of a composite device are skipped here and never yield an
                    // entry.
                    it.interfaceClass == UsbConstants.USB_CLASS_MASS_STORAGE &&
                        it.interfaceSubclass == 6 && // SCSI transparent command set
                        it.interfaceProtocol == 80 // Bulk-Only Transport (0x50)
                }

            // Return list of all implemented interfaces
            return massStorageInterfaces.map { usbInterface: UsbInterface ->
                Log.i(tag, "Found usb interface: $usbInterface")

                // get all endpoints of interface
                // we use bulk transfer methods

                val usbEndpointCount = usbInterface.endpointCount
                // A count other than two is only logged, not rejected; whether an entry is built
                // depends solely on finding a bulk IN and a bulk OUT endpoint below.
                if (usbEndpointCount != 2) {
                    Log.w(tag, "Interface endpoint count != 2")
                }

                // Both start as null so that an interface lacking either direction ends up as a
                // null entry.
                var inEndpoint: UsbEndpoint? = null
                var outEndpoint: UsbEndpoint? = null

                // Loop through all endpoints and save IN and OUT endpoint
                for (i in 0 until usbEndpointCount) {
                    val endpoint = usbInterface.getEndpoint(i)
                        .also { Log.i(tag, "Found usb endpoint: $it") }

                    // we use bulk endpoints to implement the bulk-only transport protocol of this
                    // device
                    if (endpoint.type == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                        // Any bulk endpoint that is not OUT is taken as IN; if several bulk
                        // endpoints share a direction, the last one scanned wins.
                        if (endpoint.direction == UsbConstants.USB_DIR_OUT) {
                            // We have found the OUT endpoint
                            outEndpoint = endpoint
                        } else {
                            // We have found the IN endpoint
                            inEndpoint = endpoint
                        }
                    }
                }

                // build UsbMassStorageDevice from found endpoints and interface
                if (inEndpoint == null || outEndpoint == null) {
                    Log.e(
                        tag,
                        "Not all needed endpoints found. In: ${inEndpoint != null}, " +
                            "Out: ${outEndpoint != null}",
                    )
                    // The null is kept rather than filtered out, so the result has exactly one
                    // entry per matching interface and callers must check each entry for null.
                    null
                } else {
                    // The receiver UsbDevice is passed on, so every entry from one device shares
                    // the same device.
                    UsbMassStorageDevice(manager, this@getMassStorageDevices, usbInterface, inEndpoint, outEndpoint)
                }
            }
        }

        /**
         * @param context Context used to obtain the [UsbManager].
         * @return The list of all [UsbMassStorageDevice] instances
         *  that are connected to the system and could be retrieved.
         */
        @JvmStatic
        fun getAllMassStorageDevices(context: Context): Array<UsbMassStorageDevice?> =
            (context.getSystemService(Context.USB_SERVICE) as UsbManager).deviceList
                .map { entry ->
                    Log.i(tag, "found usb device: $entry")
                    // Flattening keeps the null entries from interfaces without both endpoints,
                    // and a device with no matching interface adds nothing to the array.
                    entry.value.getMassStorageDevices(context)
                }.flatten().toTypedArray()
    }
}
