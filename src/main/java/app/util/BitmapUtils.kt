/*
 * Decodes an image file downsampled to fit a size limit, pads a bitmap onto a square canvas, and
 * saves a bitmap as PNG. decodeSampled decodes twice, first for bounds only, then with an integer
 * sample size and 16-bit pixels; the other two functions take a bitmap directly and keep no state.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas

import java.io.FileOutputStream
import java.io.IOException

/**
 * Bitmap处理
 */
object BitmapUtils {
    private const val MAX_HEIGHT = 1366
    private const val MAX_WIDTH = 768

    /**
     * 读取图片 防止溢出
     */
    fun decodeSampled(srcPath: String): Bitmap? {
        return try {
            var be = 0
            var options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            // This pass only fills outWidth and outHeight and yields no bitmap.
            var bitmap = BitmapFactory.decodeFile(srcPath, options)
            options.inJustDecodeBounds = false
            val w = options.outWidth
            val h = options.outHeight
            // 根据条件进行 缩放
            if (w >= h && w > MAX_WIDTH) {
                val hh = MAX_WIDTH.toFloat()
                // Integer ratio, e.g. 2000 / 768 = 2.6 gives 2, so the decoded width is 1000. When
                // w equals h, this branch also runs.
                be = (w / hh).toInt()
            } else if (w < h && h > MAX_HEIGHT) {
                val hh = MAX_HEIGHT.toFloat()
                // E.g. 1000 x 3000 gives 3000 / 1366 = 2.19, so sample size 2.
                be = (h / hh).toInt()
            }
            // Images within the limit, or with unreadable bounds, leave be at 0, raised here to
            // full size.
            if (be <= 0) {
                be = 1
            }
            options.inSampleSize = be
            options.inPreferredConfig = Bitmap.Config.RGB_565
            options.inPurgeable = true
            options.inInputShareable = true
            try {
                bitmap = BitmapFactory.decodeFile(srcPath, options)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                // The retry keeps the sample size; a second OutOfMemoryError is an Error, so the
                // outer catch lets it through.
                options.inPreferredConfig = Bitmap.Config.ARGB_4444
                bitmap = BitmapFactory.decodeFile(srcPath, options)
            }
            bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun padToSquare(bitmap_org: Bitmap): Bitmap {
        val w = bitmap_org.width
        val h = bitmap_org.height
        // E.g. 400 x 300 becomes 400 x 400 with the image 50 px from the top.
        val size = Math.max(w, h)
        val output = Bitmap.createBitmap(size, size, bitmap_org.config ?: Bitmap.Config.ARGB_8888)
        var left = 0f
        var top = 0f
        if (w >= h) {
            top = ((w - h) / 2.0).toFloat()
        } else {
            left = ((h - w) / 2.0).toFloat()
        }

        val canvas = Canvas(output)
        canvas.drawBitmap(bitmap_org, left, top, null)
        return output
    }

    fun saveAsPng(bmp: Bitmap, path: String): Boolean {
        var success = false
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(path)
            // PNG is lossless, so the quality argument 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
            success = true
        } catch (e: IOException) {
            success = false
            e.printStackTrace()
        }

        return success
    }
}
