/*
 * Checks Base64Codec.decode: "QUJD" gives the bytes of "ABC" and no log message carries them, and
 * an input with a non-ASCII third character before one pad gives null.
 */
package app.security

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class Base64CodecTest {
    @Test
    fun decodedBytesStayOutOfTheLog() {
        assertArrayEquals("ABC".toByteArray(), Base64Codec.decode("QUJD"))
        // ShadowLog collects every Log call made during the test.
        assertTrue(ShadowLog.getLogs().none { it.msg.contains("41 42 43") })
    }

    @Test
    fun aNonAsciiThirdCharacterBeforeOnePadIsRejected() {
        assertNull(Base64Codec.decode("QU\u00e9="))
    }
}
