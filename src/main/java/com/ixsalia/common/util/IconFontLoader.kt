/*
 * Loads the icon font from the app assets on the first call and returns that same cached Typeface
 * afterwards.
 */
package com.ixsalia.common.util

import android.content.Context
import android.graphics.Typeface

object IconFontLoader {
    private var typeface: Typeface? = null
    @Synchronized
    fun getIconFont(context: Context): Typeface? {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.assets, "iconfont/iconfont.ttf")
        }
        return typeface
    }
}
