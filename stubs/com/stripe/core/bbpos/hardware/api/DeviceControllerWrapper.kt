// Stand-in for the card-reader SDK's internal type DeviceControllerWrapper (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.bbpos.hardware.api

import android.graphics.Rect
import com.stripe.bbpos.sdk.CheckCardMode
import com.stripe.core.hardware.ReaderEncryptionController

interface DeviceControllerWrapper {
    fun disableInputAmount()
    fun cancelCheckCard()
    fun encryptDataWithSettings(data: ByteArray, encryptionMethod: ReaderEncryptionController.EncryptionMethod)
    fun cancelSelectAccountType()
    fun cancelSelectApplication()
    fun cancelPinEntry()
    fun sendFinalConfirmResult(confirmed: Boolean)
    fun sendOnlineProcessResult(tlvBlob: String?)
    fun checkCard(checkCardMode: CheckCardMode, timeout: Int)
    fun selectApplication(index: Int)
    fun setPinPadButtons(
        button0: Rect, button1: Rect, button2: Rect, button3: Rect, button4: Rect, button5: Rect, button6: Rect,
        button7: Rect, button8: Rect, button9: Rect, cancel: Rect, clear: Rect, enter: Rect
    )
    fun startUsbWithDeviceName(deviceName: String)
    fun stopUsb()
    fun getDeviceInfo()
}
