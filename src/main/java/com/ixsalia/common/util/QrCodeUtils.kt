/*
 * Turns a text into a square QR bitmap. ZXing encodes the text into a bit matrix of the requested
 * size, and each bit becomes one black or white pixel. Any failure along the way gives null
 * instead of an exception.
 */
package com.ixsalia.common.util

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/**
 * QR codes drawn with ZXing.
 */
object QrCodeUtils {
    /** A black-on-white QR code of size x size pixels, or null when the text can't be encoded. */
    @JvmStatic
    fun createQrBitmap(text: String, size: Int): Bitmap? {
        return try {
            // Width and height are both size, so the matrix holds exactly size × size bits. The
            // margin hint narrows the white border that ZXing adds around the code.
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to 1))
            val pixels = IntArray(size * size)
            for (y in 0 until size) {
                for (x in 0 until size) {
                    // Pixels are stored row by row: with size 200, the bit at x 3, y 2 lands at
                    // index 2 × 200 + 3 = 403.
                    pixels[y * size + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
            Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
        } catch (e: Exception) {
            null
        }
    }
}
