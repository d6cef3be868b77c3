package device.id

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

/**
 * Provides an identifier for this device.
 *
 * It combines the device id (ANDROID_ID from API 29 on) with the build serial.
 */
object DeviceIdentifier {

    /**
     * Returns hardware ID of this device.
     *
     * @param mContext context used to obtain the [TelephonyManager] and content resolver
     * @return (deviceId,serial)
     */
    @SuppressLint("MissingPermission")
    fun getDeviceIdentifier(mContext: Context): String {
        val tMgr = mContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var deviceId: String? = null
        try {
            // From API 29 on, ANDROID_ID is read; older versions use the telephony device id.
            deviceId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Settings.Secure.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID)
            } else {
                tMgr.deviceId
            }
        } catch (e: Exception) {
            // On failure deviceId stays null, so the result begins with the text "null" followed
            // by a comma and the serial.
            e.printStackTrace()
        }
        return "$deviceId,${Build.SERIAL}"
    }
}
