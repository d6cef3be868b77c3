/*
 * Decodes the image at the path extra once in onCreate and shows it. On confirm it crops, scales
 * down, and overwrites the same file as PNG. Every exit (unreadable file, cancel button, back key,
 * confirm) goes through finishWith. The caller therefore always gets RESULT_CROP and must read
 * success from EXTRA_RESULT.
 */
package com.ixsalia.common.cropper

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import com.ixsalia.common.BaseActivity
import com.ixsalia.common.R
import java.io.FileOutputStream

/**
 * Shows the image file at a path and, when confirmed, writes it back cut to size: the centre
 * square when asked for, and at most [MAX_WIDTH] pixels wide (the dots of an 80 mm printer). Ends
 * with result code [RESULT_CROP] and the boolean extra [EXTRA_RESULT] (false when cancelled or
 * the image cannot be read).
 */
class CropImageActivity : BaseActivity() {
    companion object {
        const val RESULT_CROP = 13
        const val EXTRA_RESULT = "PHOTO_CROP_RESULT"
        const val MAX_WIDTH = 576
        private const val EXTRA_PATH = "path"
        private const val EXTRA_SQUARE = "square"

        /**
         * The extra keys are private, so callers build the launching intent only through this.
         */
        @JvmStatic
        fun newIntent(context: Context, path: String, square: Boolean): Intent =
            Intent(context, CropImageActivity::class.java).putExtra(EXTRA_PATH, path).putExtra(EXTRA_SQUARE, square)
    }

    private var image: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crop_image)
        // decodeFile returns null for a missing or undecodable file, which ends the screen before
        // any view is wired.
        image = BitmapFactory.decodeFile(intent.getStringExtra(EXTRA_PATH))
        if (image == null) {
            finishWith(false)
            return
        }
        findViewById<ImageView>(R.id.crop_image).setImageBitmap(image)
        findViewById<android.view.View>(R.id.crop_ok).setOnClickListener { finishWith(save()) }
        findViewById<android.view.View>(R.id.crop_cancel).setOnClickListener { finishWith(false) }
    }

    private fun save(): Boolean {
        var bitmap = image ?: return false
        if (intent.getBooleanExtra(EXTRA_SQUARE, false)) {
            val side = minOf(bitmap.width, bitmap.height)
            // The square is centred, e.g. 800 x 600 gives side 600 taken from x 100, y 0.
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.width - side) / 2, (bitmap.height - side) / 2, side, side)
        }
        if (bitmap.width > MAX_WIDTH) {
            // Multiplying before dividing keeps the aspect ratio in integer arithmetic, e.g. 1000
            // x 750 becomes 576 x 432.
            bitmap = Bitmap.createScaledBitmap(bitmap, MAX_WIDTH, bitmap.height * MAX_WIDTH / bitmap.width, true)
        }
        return try {
            // compress's boolean is the result; PNG is lossless, so the quality 100 has no effect.
            // An exception while opening or writing the file yields false.
            FileOutputStream(intent.getStringExtra(EXTRA_PATH)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Back counts as cancel, so the caller still receives a result.
     */
    override fun onBackPressed() {
        finishWith(false)
    }

    private fun finishWith(cropped: Boolean) {
        setResult(RESULT_CROP, Intent().putExtra(EXTRA_RESULT, cropped))
        finish()
    }
}
