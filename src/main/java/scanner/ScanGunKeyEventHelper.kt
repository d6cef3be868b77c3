/*
 * Turns key-downs into whole codes: printable keys gather in a buffer, Enter hands it to the
 * listener, and key gaps decide whether the code came from a scan gun. The buffer, last key time
 * and speed flag persist between calls, so every key-down must arrive here in order.
 */
package scanner

import android.view.KeyEvent

/**
 * Reads a USB/HID scan gun, which types the code as key presses and ends it with Enter. Keys
 * pressed less than FAST_MS apart count as coming from the scan gun.
 */
class ScanGunKeyEventHelper(private val listener: ScanListener) {

    interface ScanListener {
        /** A whole code, fromScanGun when its keys came at scan-gun speed. */
        fun onBarcodeScanned(barcode: String, fromScanGun: Boolean)

        /** A key of a code was read, fast when at scan-gun speed. */
        fun onKeyEvent(fast: Boolean)

        fun onDelete()
    }

    private val buffer = StringBuilder()
    private var lastKeyTime = 0L
    private var allFast = true

    fun onKeyEvent(event: KeyEvent) {
        if (event.action != KeyEvent.ACTION_DOWN) return
        when (event.keyCode) {
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER -> {
                val code = buffer.toString()
                val fromScanGun = allFast
                buffer.setLength(0)
                allFast = true
                // An Enter with nothing typed reports nothing but still resets the flag.
                if (code.isNotEmpty()) listener.onBarcodeScanned(code, fromScanGun)
            }
            KeyEvent.KEYCODE_DEL -> {
                // Delete changes neither the speed flag nor the timing.
                if (buffer.isNotEmpty()) buffer.setLength(buffer.length - 1)
                listener.onDelete()
            }
            else -> {
                val c = event.getUnicodeChar(event.metaState)
                if (c <= 0) return
                // The first key of a code is always fast; keys at 0, 30 and 120 ms read fast,
                // fast, slow, so that code reports fromScanGun false.
                val fast = buffer.isEmpty() || event.eventTime - lastKeyTime < FAST_MS
                allFast = allFast && fast
                lastKeyTime = event.eventTime
                buffer.append(c.toChar())
                listener.onKeyEvent(fast)
            }
        }
    }

    companion object {
        private const val FAST_MS = 50L
    }
}
