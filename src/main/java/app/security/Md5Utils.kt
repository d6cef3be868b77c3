/*
 * Hashes UTF-8 text with MD5 into lowercase hex. Two signing helpers hash a user id written twice
 * followed by a check flag, and they return null when MD5 is unavailable.
 */
package app.security

import kotlin.jvm.JvmStatic
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * @ClassName Md5Utils
 */
@Suppress("KotlinConstantConditions")
object Md5Utils {

    private var secretKey = ""

    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun md5Hex(str: String): String {
        val buf = StringBuilder()
        val digest = MessageDigest.getInstance("MD5")
        val array = digest.digest(str.toByteArray(Charsets.UTF_8))

        for (b in array) {
            // Masking with 0xFF maps a negative byte to 0..255. A one-digit result gets a leading
            // zero, so 0x0A becomes "0a" and each 16-byte digest gives 32 chars.
            val hex = Integer.toHexString(b.toInt() and 0xFF)
            if (hex.length < 2) {
                buf.append("0")
            }
            buf.append(hex)
        }
        return buf.toString()
    }

    @JvmStatic
    fun signWithLastFlagChar(sUserID: String, sCheckFlag: String): String? {
        // Keeps only the last char of the flag, so user "12" with flag "xyz" hashes "1212z". An
        // empty flag makes substring throw StringIndexOutOfBoundsException, and nothing here
        // catches it.
        val sFlag = sCheckFlag.substring(sCheckFlag.length - 1, sCheckFlag.length)
        return try {
            md5Hex(sUserID + "" + sUserID + sFlag)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun signWithCheckFlag(sUserID: String, sCheckFlag: String): String? {
        return try {
            md5Hex(sUserID + "" + sUserID + sCheckFlag)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        }
    }
}
