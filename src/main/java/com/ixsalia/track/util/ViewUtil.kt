/*
 * Extracts descriptive data from Android views: their display text, a short type name, the
 * resource entry name of the id, on-screen and in-window position as JSON, and the visible text of
 * a whole view tree. Each method works on the view it is given, without shared state. The type
 * checks rely on Android's widget hierarchy, so subclasses are tested before their base classes.
 */
package com.ixsalia.track.util

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.SwitchCompat
import org.json.JSONObject

object ViewUtil {

    /**
     * The order of the branches matters. CheckBox, RadioButton and ToggleButton are Buttons, and
     * Button and CheckedTextView are TextViews, so the specific cases must come first. A
     * SwitchCompat always reports textOn whatever its state. Image views and any other type give
     * null.
     */
    fun getViewText(view: View?): String? {
        if (view == null) {
            return null
        }
        var text: String? = null
        when (view) {
            is CheckBox -> {
                text = view.text?.toString()
            }
            is SwitchCompat -> {
                text = view.textOn?.toString()
            }
            is RadioButton -> {
                text = view.text?.toString()
            }
            is ToggleButton -> {
                text = if (view.isChecked) {
                    view.textOn?.toString()
                } else {
                    view.textOff?.toString()
                }
            }
            is Button -> {
                text = view.text?.toString()
            }
            is CheckedTextView -> {
                text = view.text?.toString()
            }
            is TextView -> {
                text = view.text?.toString()
            }
            is SeekBar -> {
                text = view.progress.toString()
            }
            is RatingBar -> {
                text = view.rating.toString()
            }
        }
        return text
    }

    /**
     * 返回View的类型名称，包括：
     *
     * CheckBox、SwitchCompat、RadioButton、ToggleButton、Button、TextView、CheckedTextView
     *
     * ImageButton、ImageView、SeekBar、RatingBar
     */
    fun getViewTypeName(view: View?): String? {
        if (null == view) {
            return null
        }

        // ImageButton is an ImageView, so it is checked first. Any type not listed, such as a
        // plain ViewGroup, yields null.
        var viewType: String? = null
        when (view) {
            is CheckBox -> viewType = "CheckBox"
            is SwitchCompat -> viewType = "SwitchCompat"
            is RadioButton -> viewType = "RadioButton"
            is ToggleButton -> viewType = "ToggleButton"
            is Button -> viewType = "Button"
            is CheckedTextView -> viewType = "CheckedTextView"
            is TextView -> viewType = "TextView"
            is ImageButton -> viewType = "ImageButton"
            is ImageView -> viewType = "ImageView"
            is RatingBar -> viewType = "RatingBar"
            is SeekBar -> viewType = "SeekBar"
        }
        return viewType
    }

    fun getViewResourceName(view: View): String? {
        return try {
            // A view without an id gives null. An id that has no entry in the app's resources
            // makes getResourceEntryName throw, and that is also turned into null.
            if (view.id != View.NO_ID) view.context.resources.getResourceEntryName(view.id) else null
        } catch (ignore: Exception) {
            null
        }

    }

    fun getViewLocation(v: View): String? {
        val obj = JSONObject()
        try {
            // The same array is filled twice, first with screen and then with window coordinates.
            // l, r, t and b are the view's edges relative to its parent. If a step throws, the
            // JSON already built is still returned, possibly with only some keys.
            var location = IntArray(2)
            v.getLocationOnScreen(location);
            val sX = location[0]
            val sY = location[1]
            obj.put("Sx", sX)
            obj.put("Sy", sY)
            v.getLocationInWindow(location)
            val wX = location[0]
            val wY = location[1]
            obj.put("Wx", wX)
            obj.put("Wy", wY)
            obj.put("l", v.left)
            obj.put("r", v.right)
            obj.put("t", v.top)
            obj.put("b", v.bottom)
        } catch (ignore: Exception) {
        }

        return obj.toString()
    }

    /**
     * 递归遍历ViewGroup，查找其中可视的TextView的文本内容
     */
    fun collectVisibleText(stringBuilder: StringBuilder, root: ViewGroup?): String {
        // Walks the tree depth-first, skipping invisible or gone children with their whole
        // subtrees; the root's own visibility is not checked. Every call appends to the same
        // builder, so the value returned by the recursive call is not needed. An exception stops
        // the walk, and the text gathered so far is returned.
        try {

            if (null == root) {
                return stringBuilder.toString()
            }

            val childCount = root.childCount

            for (i in 0 until childCount) {
                val childAt = root.getChildAt(i)

                if (childAt.visibility == View.VISIBLE) {

                    //简单汇总遍历到的文本类控件的Text
                    if (childAt is ViewGroup) {
                        collectVisibleText(stringBuilder, childAt)
                    } else {
                        var text: String?
                        when (childAt) {
                            is CheckBox -> text = childAt.text?.toString()
                            is SwitchCompat -> text = childAt.textOn?.toString()
                            is RadioButton -> text = childAt.text?.toString()
                            is ToggleButton -> text = if (childAt.isChecked)
                                childAt.textOn?.toString()
                            else
                                childAt.textOff?.toString()
                            is Button -> text = childAt.text?.toString()
                            is CheckedTextView -> text = childAt.text?.toString()
                            is TextView -> text = childAt.text?.toString()
                            is ImageView -> text = if (!TextUtils.isEmpty(childAt.contentDescription))
                                childAt.contentDescription.toString()
                            else
                                null
                            else -> text = null
                        }
                        // Each non-empty text is followed by a dash, so buttons "OK" and "Cancel"
                        // produce "OK-Cancel-".
                        if (!TextUtils.isEmpty(text)) {
                            stringBuilder.append(text)
                            stringBuilder.append("-")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }

}
