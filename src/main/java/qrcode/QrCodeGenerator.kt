/*
 * Encodes text with ZXing into a size x size matrix with a one-module margin, then copies it pixel
 * by pixel into an ARGB bitmap in the given colours.
 */
package qrcode

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Draws text as a square QR code bitmap.
 */
object QrCodeGenerator {
    fun encode(text: String, size: Int, foreground: Int, background: Int): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to 1))
        // Fills row by row: index i is column i % size, row i / size.
        val pixels = IntArray(size * size) { i -> if (matrix.get(i % size, i / size)) foreground else background }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }
}
