/*
 * Stateless helpers kept in CommonUtils' companion object. They cover a deep copy of a list by
 * Java serialization and fixed-decimal HALF_UP formatting passed through digitalLanguageFormat.
 * They also cover an app version-name lookup, delete and enter key tests, and a check of the
 * locale's language.
 */
package com.ixsalia.common

import android.content.Context
import android.content.pm.PackageInfo
import android.text.TextUtils
import android.view.KeyEvent
import com.ixsalia.common.util.digitalLanguageFormat
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class CommonUtils { companion object {
    /**
     * Returns the companion object itself.
     */
    val instance get() = this

    /**
     * 深拷贝List，需要对象先实现Serializable接口
     *
     * @param src 需要拷贝的list
     * @param <T> 类型泛型
     * @return 拷贝后的list对象
     */
    fun <T> deepCopyList(src: List<T>?): ArrayList<T>? {
        // Writes the list to an in-memory stream and reads it back, so every element is rebuilt. A
        // non-Serializable element makes writeObject throw NotSerializableException, which is an
        // IOException, so the method prints the error and returns null.
        try {
            val byteOut = ByteArrayOutputStream()
            val out = ObjectOutputStream(byteOut)
            out.writeObject(src)

            val byteIn = ByteArrayInputStream(byteOut.toByteArray())
            val `in` = ObjectInputStream(byteIn)

            return `in`.readObject() as ArrayList<T>
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * @param fInput          传入的待处理浮点数
     * @param nNumberOfDecimals 保留的小数位数
     * @return 返回一个String类型的变量, 保留小数点后按要求位数的小数
     */
    fun formatDecimal(fInput: Double, nNumberOfDecimals: Int): String {
        // Setting both fraction-digit limits fixes the decimal count exactly, and
        // minimumIntegerDigits keeps a leading zero. For example, (0.125, 2) gives "0.13", and
        // (2.5, 0) gives "3", before digitalLanguageFormat is applied.
        val df: NumberFormat = DecimalFormat("0")
        df.maximumFractionDigits = nNumberOfDecimals
        df.minimumFractionDigits = nNumberOfDecimals
        df.minimumIntegerDigits = 1
        df.roundingMode = RoundingMode.HALF_UP
        return digitalLanguageFormat(df.format(fInput))
    }


    fun formatDecimalString(sInput: String, nNumberOfDecimals: Int): String {
        if (TextUtils.isEmpty(sInput)) {
            return "0.0"
        }
        return formatDecimal(sInput.toDouble(), nNumberOfDecimals)
    }

    fun getVersionName(context: Context): String? {
        var info: PackageInfo?
        try {
            // Returns the package's versionName, which may be null, or "" if the lookup throws.
            info = context.packageManager.getPackageInfo(context.packageName, 0)
            return info.versionName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
    fun isDeleteKey(keyCode: Int): Boolean {
        return keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_FORWARD_DEL
    }
    fun isEnterKey(keyCode: Int): Boolean {
        return keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
    }

    /**
     * 是否是简体中文
     *
     * @param context Context
     * @return true 是；false 不是
     */
    fun isSimplifiedChinese(context: Context): Boolean {
        // Compares only the language codes, so any "zh" locale, including zh-TW, returns true.
        return Locale.SIMPLIFIED_CHINESE.language == context.resources.configuration.locale.language
    }
}}
