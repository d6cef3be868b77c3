/*
 * Loads images into an ImageView through Glide, always with the application context and 10dp
 * rounded corners. load fixes the placeholder to the default product drawable and defaults the
 * target size to 1000 by 1000. loadImage then chooses between showing only the placeholder and a
 * sized URL request whose cache key includes the caller's signature.
 */
package com.ixsalia.common

import android.widget.ImageView
import app.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.ixsalia.common.base.RootApplication
import com.ixsalia.common.util.ScreenMetrics

object ImageLoader {

    /** A product image; the plain product placeholder while loading or when there is none. */
    fun load(view: ImageView?, fromUrl: Boolean, url: String?, signature: Long, width: Int = 1000, height: Int = 1000) {
        loadImage(view, fromUrl, url, signature, width, height, R.drawable.hamburg)
    }

    fun loadImage(view: ImageView?, fromUrl: Boolean, url: String?, signature: Long, width: Int, height: Int, placeholderResId: Int) {
        // With no view there is nothing to load into, so the call is a no-op.
        if (view == null) {
            return
        }

        try {
            // The 10dp radius is converted to pixels for the current screen before the transform
            // is built.
            val options: RequestOptions = RequestOptions.bitmapTransform(
                    RoundedCorners(ScreenMetrics.dpToPx(RootApplication.getApplication(), 10f)))

            // In this branch the placeholder is loaded as the image itself, so width, height and
            // signature are ignored.
            if (!fromUrl || StringUtils.isBlank(url)) {
                Glide.with(RootApplication.getApplication()!!).load(placeholderResId).apply(options).into(view)
            } else {
                Glide.with(RootApplication.getApplication()!!)
                        .load(url)
                        .apply(options)
                        .signature(ObjectKey("$signature")) // 防缓存
                        .placeholder(placeholderResId)
                        .override(width, height)
                        .error(placeholderResId)
                        .into(view)
            }
        } catch (e: Exception) {
            // Any failure, such as a missing application instance, is only printed, and the view
            // is left unchanged.
            e.printStackTrace()
        }
    }
}
