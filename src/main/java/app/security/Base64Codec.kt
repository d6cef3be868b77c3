/*
 * Converts between byte arrays and Base64 text that uses the A–Z, a–z, 0–9, '+', '/' alphabet with
 * '=' padding. The init block fills two lookup tables shared by both directions: ENCODE_TABLE maps
 * a 6-bit value to its char, and DECODE_TABLE maps an ASCII code back to that value. decode strips
 * whitespace and reads four-char groups, handling the last group on its own because only it may
 * carry padding. encode reads three-byte groups, then writes one padded group for one or two
 * leftover bytes.
 */
package app.security

import app.logging.Logger

object Base64Codec {
    /**
     * Indexed by char code 0..127. Every entry except the 64 alphabet chars stays -1, so -1 marks
     * a char outside the alphabet, '=' included.
     */
    private val DECODE_TABLE = ByteArray(128) { -1 }
    private val ENCODE_TABLE = CharArray(64)
    private const val CHUNK_BITS = 24
    private const val BYTE_BITS = 8
    private const val TWO_BYTE_BITS = 16
    private const val QUARTET_SIZE = 4
    private const val HIGH_BIT: Byte = Byte.MIN_VALUE
    private const val PAD_CHAR = '='
    private const val DEBUG = false

    init {
        for (i in 65..90) {
            DECODE_TABLE[i] = (i - 65).toByte()
        }
        for (i in 97..122) {
            DECODE_TABLE[i] = (i - 97 + 26).toByte()
        }
        for (i in 48..57) {
            DECODE_TABLE[i] = (i - 48 + 52).toByte()
        }
        DECODE_TABLE['+'.code] = 62
        DECODE_TABLE['/'.code] = 63

        for (i in 0..25) {
            ENCODE_TABLE[i] = ('A' + i)
        }
        for (i in 0..25) {
            ENCODE_TABLE[26 + i] = ('a' + i)
        }
        for (i in 0..9) {
            ENCODE_TABLE[52 + i] = ('0' + i)
        }
        ENCODE_TABLE[62] = '+'
        ENCODE_TABLE[63] = '/'
    }

    private fun isValidBase64Char(octect: Char): Boolean {
        // The code < 128 test runs first, so a non-ASCII char never indexes past the 128-entry
        // table.
        return octect.code < 128 && DECODE_TABLE[octect.code].toInt() != -1
    }

    private fun isPadChar(octect: Char): Boolean {
        return octect == PAD_CHAR
    }

    private fun isWhitespaceChar(octect: Char): Boolean {
        return octect == ' ' || octect == '\r' || octect == '\n' || octect == '\t'
    }

    /**
     * Moves the non-whitespace chars to the front of data in place and returns how many there are.
     * decode ignores the leftover chars past that count.
     */
    private fun stripWhitespace(data: CharArray?): Int {
        if (data == null) {
            return 0
        }
        var size = 0
        for (i in data.indices) {
            if (!isWhitespaceChar(data[i])) {
                data[size++] = data[i]
            }
        }
        return size
    }

    fun decode(encoded: String?): ByteArray? {
        if (encoded == null) {
            return null
        }
        var dataChar = encoded.toCharArray()
        val realSize = stripWhitespace(dataChar)
        // Only padded input is accepted: after whitespace is removed, the length must be a
        // multiple of four, so "QQ=" is rejected and "QQ==" is accepted.
        if (realSize % QUARTET_SIZE != 0) {
            return null
        }
        val size = realSize / QUARTET_SIZE
        // Empty or all-whitespace input gives an empty array, not null.
        if (size == 0) {
            return ByteArray(0)
        }
        val resultBytes = ByteArray(size * 3)
        var index = 0
        var tempValue = 0
        var resultIndex = 0

        // All groups but the last are decoded here. A '=' in any of them fails isValidBase64Char,
        // so the whole result is null.
        for (i in 0 until size - 1) {
            val one = dataChar[index++]
            val two = dataChar[index++]
            val three = dataChar[index++]
            val four = dataChar[index++]
            if (!isValidBase64Char(one) || !isValidBase64Char(two) || !isValidBase64Char(three) || !isValidBase64Char(four)) {
                return null
            }
            val b1 = DECODE_TABLE[one.code].toByte()
            val b2 = DECODE_TABLE[two.code].toByte()
            val b3 = DECODE_TABLE[three.code].toByte()
            val b4 = DECODE_TABLE[four.code].toByte()
            // First byte is all 6 bits of b1 followed by the top 2 bits of b2. Decoded values are
            // 0..63, so shr never sees a sign bit.
            tempValue = (b1.toInt() shl 2) or (b2.toInt() shr 4)
            resultBytes[resultIndex++] = tempValue.toByte()
            // Second byte is the low 4 bits of b2 followed by the top 4 bits of b3.
            tempValue = (b2.toInt() and 15 shl 4) or (b3.toInt() shr 2 and 15)
            resultBytes[resultIndex++] = tempValue.toByte()
            // Third byte is the low 2 bits of b3 followed by all 6 bits of b4; toByte drops the
            // higher bits that shl 6 pushes past bit 7.
            tempValue = (b3.toInt() shl 6) or b4.toInt()
            resultBytes[resultIndex++] = tempValue.toByte()
        }

        var one = dataChar[index++]
        var two = dataChar[index++]
        if (!isValidBase64Char(one) || !isValidBase64Char(two)) {
            return null
        }
        val b1 = DECODE_TABLE[one.code].toByte()
        val b2 = DECODE_TABLE[two.code].toByte()
        var three = dataChar[index++]
        val four = dataChar[index++]
        var resultData: ByteArray? = resultBytes
        // The last group has three valid forms: four alphabet chars give 3 bytes, "xx==" gives 1
        // byte and "xxx=" gives 2 bytes. Any other mix returns null.
        if (isValidBase64Char(three) && isValidBase64Char(four)) {
            val b3 = DECODE_TABLE[three.code].toByte()
            val b4 = DECODE_TABLE[four.code].toByte()
            resultBytes[resultIndex++] = ((b1.toInt() shl 2) or (b2.toInt() shr 4)).toByte()
            resultBytes[resultIndex++] = ((b2.toInt() and 15 shl 4) or (b3.toInt() shr 2 and 15)).toByte()
            resultBytes[resultIndex++] = ((b3.toInt() shl 6) or b4.toInt()).toByte()
            if (DEBUG) {
                Logger.logBytes("", resultBytes)
            }
        } else if (isPadChar(three) && isPadChar(four)) {
            // With two pads only 8 bits are encoded, so the low 4 bits of b2 must be zero. For
            // "QQ==", b1 = b2 = 16, the check passes, and the byte is 16 shl 2 or 16 shr 4 = 65.
            // "QR==" is rejected.
            if ((b2.toInt() and 15) != 0) {
                return null
            }
            val tmp = ByteArray((size - 1) * 3 + 1)
            System.arraycopy(resultBytes, 0, tmp, 0, (size - 1) * 3)
            tmp[resultIndex++] = ((b1.toInt() shl 2) or (b2.toInt() shr 4)).toByte()
            return tmp
        } else {
            // Reached when the third or fourth char is not in the alphabet and the pair is not
            // "=="; only a valid char followed by '=' continues.
            if (!isValidBase64Char(three) || !isPadChar(four)) {
                return null
            }
            val b3 = DECODE_TABLE[three.code].toByte()
            // With one pad 16 bits are encoded, so the low 2 bits of b3 must be zero.
            if ((b3.toInt() and 3) != 0) {
                return null
            }
            resultData = ByteArray((size - 1) * 3 + 2)
            System.arraycopy(resultBytes, 0, resultData, 0, (size - 1) * 3)
            resultData[resultIndex++] = ((b1.toInt() shl 2) or (b2.toInt() shr 4)).toByte()
            resultData[resultIndex++] = ((b2.toInt() and 15 shl 4) or (b3.toInt() shr 2 and 15)).toByte()
        }
        return resultData
    }

    fun encode(binaryData: ByteArray?): String? {
        if (binaryData == null) {
            return null
        }
        var lengthDataBits = binaryData.size * 8
        if (lengthDataBits == 0) {
            return ""
        }
        // The leftover is 0, 8 or 16 bits, meaning 0, 1 or 2 bytes after the full triplets. For
        // example, 5 bytes give 40 bits: one triplet plus 16 bits, which makes 2 groups or 8
        // chars.
        val fewerThan24Bits = lengthDataBits % CHUNK_BITS
        val numberTiplets = lengthDataBits / CHUNK_BITS
        val numberQuartet = if (fewerThan24Bits != 0) numberTiplets + 1 else numberTiplets
        var dataChar = CharArray(numberQuartet * 4)
        if (DEBUG) {
            Logger.log(numberTiplets.toString() + "")
        }
        var encodedIndex: Byte
        var quadrupletCount = 0
        var quadrupletCount1 = 0
        var byte1: Byte
        var byte2: Byte
        var byte3: Byte
        var b123Select: Byte
        var b12Select: Byte
        var b1234Select: Byte
        var b234Select: Byte
        var b34Select: Byte
        var b4Select: Byte
        var tripletCount1 = 0
        while (tripletCount1 < numberTiplets) {
            byte1 = binaryData[quadrupletCount1++]
            byte2 = binaryData[quadrupletCount1++]
            byte3 = binaryData[quadrupletCount1++]
            if (DEBUG) {
                Logger.log(byte1.toString() + "" + byte2 + "" + byte3)
            }
            b4Select = (byte3.toInt() and 63).toByte()
            b34Select = (byte2.toInt() and 15).toByte()
            b234Select = (byte1.toInt() and 3).toByte()
            // Int shr keeps the sign, so a negative byte leaves ones above bit 5. xor 192 clears
            // bits 6 and 7, and toByte keeps 0..63. For 0x80 (-128): shr 2 gives -32, and xor 192
            // followed by toByte gives 32.
            b123Select = if (((Byte.MIN_VALUE.toByte().toInt() and byte1.toInt()).toByte().toInt() == 0)) {
                (byte1.toInt() shr 2).toByte()
            } else {
                ((byte1.toInt() shr 2) xor 192).toByte()
            }
            // Applies the same sign correction to the top 4 bits of byte2: xor 240 clears bits
            // 4..7, so 0xF0 gives 15.
            b12Select = if (((Byte.MIN_VALUE.toByte().toInt() and byte2.toInt()).toByte().toInt() == 0)) {
                (byte2.toInt() shr 4).toByte()
            } else {
                ((byte2.toInt() shr 4) xor 240).toByte()
            }
            // For the top 2 bits of byte3, xor 252 clears bits 2..7.
            b1234Select = if (((Byte.MIN_VALUE.toByte().toInt() and byte3.toInt()).toByte().toInt() == 0)) {
                (byte3.toInt() shr 6).toByte()
            } else {
                ((byte3.toInt() shr 6) xor 252).toByte()
            }
            if (DEBUG) {
                Logger.log(b12Select.toString() + "")
                Logger.log((b234Select.toInt() shl 4).toString() + "")
                Logger.log(((b234Select.toInt() shl 4).toByte().toInt() or b12Select.toInt()).toByte().toString() + "")
            }
            encodedIndex = b123Select
            dataChar[quadrupletCount++] = ENCODE_TABLE[encodedIndex.toInt()]
            // The second char puts the low 2 bits of byte1 above the top 4 bits of byte2. The
            // third char puts the low 4 bits of byte2 above the top 2 bits of byte3. The fourth
            // char is the low 6 bits of byte3.
            encodedIndex = (b12Select.toInt() or (b234Select.toInt() shl 4)).toByte()
            dataChar[quadrupletCount++] = ENCODE_TABLE[encodedIndex.toInt()]
            encodedIndex = (b1234Select.toInt() or (b34Select.toInt() shl 2)).toByte()
            dataChar[quadrupletCount++] = ENCODE_TABLE[encodedIndex.toInt()]
            dataChar[quadrupletCount++] = ENCODE_TABLE[b4Select.toInt()]
            tripletCount1++
        }
        // One leftover byte gives two chars plus "==". For 0x41: 0x41 shr 2 = 16 and (0x41 and 3)
        // shl 4 = 16, so the output is "QQ==".
        if (fewerThan24Bits == BYTE_BITS) {
            byte1 = binaryData[quadrupletCount1]
            b234Select = (byte1.toInt() and 3).toByte()
            if (DEBUG) {
                Logger.log(byte1.toString() + "")
                Logger.log((byte1.toInt() shr 2).toString() + "")
            }
            b123Select = if (((Byte.MIN_VALUE.toByte().toInt() and byte1.toInt()).toByte().toInt() == 0)) {
                (byte1.toInt() shr 2).toByte()
            } else {
                ((byte1.toInt() shr 2) xor 192).toByte()
            }
            encodedIndex = b123Select
            dataChar[quadrupletCount++] = ENCODE_TABLE[encodedIndex.toInt()]
            encodedIndex = (b234Select.toInt() shl 4).toByte()
            dataChar[quadrupletCount++] = ENCODE_TABLE[encodedIndex.toInt()]
            dataChar[quadrupletCount++] = PAD_CHAR
            dataChar[quadrupletCount] = PAD_CHAR
        } else if (fewerThan24Bits == TWO_BYTE_BITS) {
            byte1 = binaryData[quadrupletCount1]
            byte2 = binaryData[quadrupletCount1 + 1]
            b4Select = (byte2.toInt() and 15).toByte()
            b34Select = (byte1.toInt() and 3).toByte()
            b123Select = if (((Byte.MIN_VALUE.toByte().toInt() and byte1.toInt()).toByte().toInt() == 0)) {
                (byte1.toInt() shr 2).toByte()
            } else {
                ((byte1.toInt() shr 2) xor 192).toByte()
            }
            b12Select = if (((Byte.MIN_VALUE.toByte().toInt() and byte2.toInt()).toByte().toInt() == 0)) {
                (byte2.toInt() shr 4).toByte()
            } else {
                ((byte2.toInt() shr 4) xor 240).toByte()
            }
            encodedIndex = b123Select
            dataChar[quadrupletCount++] = ENCODE_TABLE[encodedIndex.toInt()]
            encodedIndex = (b12Select.toInt() or (b34Select.toInt() shl 4)).toByte()
            dataChar[quadrupletCount++] = ENCODE_TABLE[encodedIndex.toInt()]
            dataChar[quadrupletCount++] = ENCODE_TABLE[b4Select.toInt() shl 2]
            dataChar[quadrupletCount] = PAD_CHAR
        }

        return String(dataChar)
    }
}
