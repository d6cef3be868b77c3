/*
 * Converts dp and sp sizes to whole pixels using the density or font scale of the given context's
 * display metrics, and reads the screen width and height in pixels.
 */
package com.ixsalia.common.util

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * 控制屏幕尺寸、单位
 */
object ScreenMetrics {
    /**
     * dp单位转成 px
     */
    fun dpToPx(context: Context?, dpValue: Float): Int {
        // Without a context the value is returned unscaled, as if the density were 1.
        if (context == null) {
            return dpValue.toInt()
        }
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds non-negative results to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (dpValue * scale + 0.5f).toInt()
    }

    fun dpToPx(context: Context?, dpValue: Int): Int = dpToPx(context, dpValue.toFloat())

    /** A size given in scaled pixels (sp) in pixels. */
    fun scaleToPx(context: Context, value: Int): Int = spToPx(context, value.toFloat())

    fun spToPx(context: Context, spValue: Int): Int = spToPx(context, spValue.toFloat())

    fun spToPx(context: Context, spValue: Float): Int {
        val fontScale = context.resources.displayMetrics.scaledDensity
        return (spValue * fontScale + 0.5f).toInt()
    }

    /**
     * 获取屏幕宽高，高度优先取 getRawHeight 的值
     */
    fun getScreenSize(context: Context): IntArray { //用数组保存屏幕宽高
        val size = IntArray(2)
        val displayMetrics = DisplayMetrics()
        val systemService = context.applicationContext.getSystemService(Context.WINDOW_SERVICE)
        val windowManager = systemService as WindowManager
        val display = windowManager.defaultDisplay
        display.getMetrics(displayMetrics)
        //逐个拿到宽高
        size[0] = displayMetrics.widthPixels
        size[1] = displayMetrics.heightPixels
        // The height is replaced only when getRawHeight exists and returns a positive Int; any
        // failure keeps heightPixels from getMetrics.
        try { //用反射获取实际高度
            val method = display.javaClass.getMethod("getRawHeight")
            val rawHeight = method.invoke(display)
            val i = rawHeight as Int
            if (i > 0) {
                size[1] = i
            }
        } catch (ignored: Exception) {
        }
        return size
    }
}
