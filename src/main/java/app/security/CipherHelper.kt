/*
 * Turns text into hex wire text and back with one shared AES setup. Every public entry point
 * funnels into seal or open, so the Default and Secondary pairs give identical results. seal draws
 * a fresh IV for each call and puts it in front of the cipher bytes, and open splits it off again,
 * so the same input gives different wire text on each call.
 */
package app.security

import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The app's reversible wire cipher, shared with the backend (and its stand-in, stubs/backend).
 *
 * Scheme: AES-128/CBC/PKCS5 with the app's fixed key and a random 16-byte IV; the wire text is
 * the lowercase hex of IV + cipher bytes, so it is safe in bodies, form fields, query strings and
 * headers. Text is UTF-8. Every member below uses this one scheme.
 *
 * EncryptedResultParser calls encryptDefault/encryptSecondary on the bodies it sends and
 * decryptDefault/decryptSecondary on the replies it reads.
 */
object CipherHelper {

    private val KEY = SecretKeySpec("kiosk-wire-key-1".toByteArray(Charsets.UTF_8), "AES")
    private const val TRANSFORM = "AES/CBC/PKCS5Padding"
    /**
     * One SecureRandom is shared by all calls and is used only for the IVs.
     */
    private val random = SecureRandom()

    /** Text to wire text. */
    @JvmStatic
    fun encrypt(text: String): String = seal(text)

    /** Wire text to text; blank gives "". Throws IllegalArgumentException on text that is not wire text. */
    @JvmStatic
    fun decrypt(wire: String): String = open(wire)

    /** The request signature of ShopRequestSigner: wire text of "shopId:seconds". */
    @JvmStatic
    fun encrypt(seconds: Long, shopId: Int): String = seal("$shopId:$seconds")

    /** Wire text to text (EncryptedResultParser reads replies of cipher type 0 with it). */
    @JvmStatic
    fun decryptDefault(wire: String): String = open(wire)

    /** Wire text to text (EncryptedResultParser reads replies of cipher type 1 with it). */
    @JvmStatic
    fun decryptSecondary(wire: String): String = open(wire)

    /** Text to wire text (EncryptedResultParser sends bodies of cipher type 0 with it). */
    @JvmStatic
    fun encryptDefault(text: String): String = seal(text)

    /** Text to wire text (EncryptedResultParser sends bodies of cipher type 1 with it). */
    @JvmStatic
    fun encryptSecondary(text: String): String = seal(text)

    /** True when [text] has the form of wire text (hex, at least IV + one block). */
    @JvmStatic
    fun isWireText(text: String): Boolean =
        text.length >= 64 && text.length % 32 == 0 && text.all { it in '0'..'9' || it in 'a'..'f' }

    private fun seal(text: String): String {
        val iv = ByteArray(16)
        random.nextBytes(iv)
        // A new Cipher on each call, because a Cipher instance holds state and is not safe to
        // share across threads.
        val cipher = Cipher.getInstance(TRANSFORM)
        cipher.init(Cipher.ENCRYPT_MODE, KEY, IvParameterSpec(iv))
        // Length example: 2 bytes of text pad to one 16-byte block, plus the 16-byte IV gives 32
        // bytes, or 64 hex characters; 16 bytes of text pad to 32, giving 96 characters.
        return toHex(iv + cipher.doFinal(text.toByteArray(Charsets.UTF_8)))
    }

    private fun open(wire: String): String {
        val text = wire.trim()
        if (text.isEmpty()) return ""
        // isWireText accepts only lowercase hex, so uppercase input fails here, not during
        // decoding.
        require(isWireText(text)) { "not wire text" }
        val bytes = fromHex(text)
        val cipher = Cipher.getInstance(TRANSFORM)
        // The first 16 bytes are the IV and decryption runs on the rest; a wrong key or damaged
        // text can make doFinal throw.
        cipher.init(Cipher.DECRYPT_MODE, KEY, IvParameterSpec(bytes, 0, 16))
        return String(cipher.doFinal(bytes, 16, bytes.size - 16), Charsets.UTF_8)
    }

    private fun toHex(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            val v = b.toInt() and 0xff
            // High nibble first: byte 0xA5 becomes "a5".
            sb.append("0123456789abcdef"[v shr 4]).append("0123456789abcdef"[v and 15])
        }
        return sb.toString()
    }

    private fun fromHex(text: String): ByteArray =
        ByteArray(text.length / 2) { i -> text.substring(2 * i, 2 * i + 2).toInt(16).toByte() }
}
