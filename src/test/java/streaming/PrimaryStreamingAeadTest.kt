/*
 * Builds a Tink PrimitiveSet with a newer primary key and an older second key, encrypts a file
 * with the older one, and expects StreamingAeadWrapper's seekable decrypting channel to read it
 * back. RAW output prefixes put no key id in the ciphertext to pick a key by.
 */
package streaming

import com.google.crypto.tink.PrimitiveSet
import com.google.crypto.tink.StreamingAead
import com.google.crypto.tink.proto.KeyStatusType
import com.google.crypto.tink.proto.Keyset
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.subtle.AesGcmHkdfStreaming
import org.junit.Assert.assertEquals
import org.junit.Test
import java.nio.ByteBuffer
import java.nio.file.Files

class PrimaryStreamingAeadTest {
    private fun key(id: Int) =
        Keyset.Key.newBuilder().setKeyId(id).setStatus(KeyStatusType.ENABLED).setOutputPrefixType(OutputPrefixType.RAW).build()

    @Test
    fun aSeekableChannelReadsCiphertextOfAnOlderKey() {
        // The arguments are the key bytes, the HKDF hash, the derived key size in bytes, the
        // segment size and the first segment's offset; the two keys differ only in their bytes.
        val older = AesGcmHkdfStreaming(ByteArray(16) { 1 }, "HmacSha256", 16, 4096, 0)
        val newer = AesGcmHkdfStreaming(ByteArray(16) { 2 }, "HmacSha256", 16, 4096, 0)
        val keyset = PrimitiveSet.newBuilder(StreamingAead::class.java)
            .addPrimaryPrimitive(newer, key(2))
            .addPrimitive(older, key(1))
            .build()
        val file = Files.createTempFile("older", ".bin")
        val aad = "receipt".toByteArray()
        older.newEncryptingStream(Files.newOutputStream(file), aad).use { it.write("paid 12.50".toByteArray()) }

        val channel = StreamingAeadWrapper().wrap(keyset).newSeekableDecryptingChannel(Files.newByteChannel(file), aad)
        val plaintext = ByteBuffer.allocate(64)
        // One read into a 64-byte buffer is enough for the 10 bytes of "paid 12.50".
        channel.use { it.read(plaintext) }

        // The buffer's position counts the bytes the read placed in it.
        assertEquals("paid 12.50", String(plaintext.array(), 0, plaintext.position()))
        Files.delete(file)
    }
}
