/*
 * Checks that a decoded barcode is saved to ShopSettings.lastScanbarcode and that the scanner
 * screen then closes. The result handler is read from the scanner view's private mResultHandler
 * field and called directly with a CODE_128 result.
 */
package com.ixsalia.order.main.scan

import app.config.ShopSettings
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.ixsalia.order.R
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The camera is a device this host lacks, so the decoded result is handed to the handler the
 * screen registered with the scanner view, as the view does after decoding a frame.
 */
@RunWith(RobolectricTestRunner::class)
class BarcodeScannerActivityTest {
    @Test
    fun scannedCodeIsHandedBack() {
        // Cleared first, so the later check can only pass through this scan.
        ShopSettings.lastScanbarcode = ""
        val scanner = Robolectric.buildActivity(BarcodeScannerActivity::class.java).setup().get()
        val view = scanner.findViewById<ZXingScannerView>(R.id.scannerView)
        val handler = ZXingScannerView::class.java.getDeclaredField("mResultHandler")
            .apply { isAccessible = true }.get(view) as ZXingScannerView.ResultHandler

        handler.handleResult(Result("281234567890123456", null, null, BarcodeFormat.CODE_128))

        assertEquals("281234567890123456", ShopSettings.lastScanbarcode)
        // The screen finishes once it has stored the code.
        assertTrue(scanner.isFinishing)
    }
}
