package text.io

import java.io.EOFException

import okio.Buffer

fun Buffer.isPlainText(): Boolean {
    return try {
        val sample = Buffer()
        // Copies at most the first 64 bytes into a separate buffer, so the receiver is left
        // unread.
        copyTo(sample, 0, size.coerceAtMost(64))
        val codePointsToCheck = 16

        repeat(codePointsToCheck) {
            if (sample.exhausted()) return true

            val codePoint = sample.readUtf8CodePoint()

            // Tabs and line breaks are control characters but still count as text.
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        true
    } catch (e: EOFException) {
        // A code point cut off by the end of the sample means the input is not text
        false
    }
}
