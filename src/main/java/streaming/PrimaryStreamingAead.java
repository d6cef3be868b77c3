package streaming;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.SeekableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.security.GeneralSecurityException;

import com.google.crypto.tink.StreamingAead;

final class PrimaryStreamingAead implements StreamingAead {
    com.google.crypto.tink.PrimitiveSet<StreamingAead> primaryKeyset;

    /**
     * Fails with GeneralSecurityException when primaryKeyset.getPrimary() is null, so newEncryptingStream
     * can use getPrimary() without a null check.
     */
    public PrimaryStreamingAead(
            final com.google.crypto.tink.PrimitiveSet<StreamingAead> primaryKeyset
    ) throws GeneralSecurityException {
        if (primaryKeyset.getPrimary() == null) {
            throw new GeneralSecurityException("Missing primary primitive.");
        }
        this.primaryKeyset = primaryKeyset;
    }

    /**
     * Encryption always goes through getPrimary() alone; decryption tries every entry in the set, so older
     * keys can still be read.
     */
    @Override
    public OutputStream newEncryptingStream(
            final OutputStream ciphertextStream,
            final byte[] associatedData
    ) throws GeneralSecurityException, IOException {
        return primaryKeyset.getPrimary()
                            .getPrimitive()
                            .newEncryptingStream(ciphertextStream, associatedData);
    }

    @Override
    public InputStream newDecryptingStream(
            final InputStream ciphertextStream,
            final byte[] associatedData
    ) throws GeneralSecurityException, IOException {
        return new DecryptingInputStream(primaryKeyset, ciphertextStream, associatedData);
    }

    @Override
    public WritableByteChannel newEncryptingChannel(
            final WritableByteChannel ciphertextChannel,
            final byte[] associatedData
    ) throws GeneralSecurityException, IOException {
        return primaryKeyset.getPrimary()
                            .getPrimitive()
                            .newEncryptingChannel(ciphertextChannel, associatedData);
    }

    /**
     * Reads through the stream form, so the same key search as newDecryptingStream applies.
     */
    @Override
    public ReadableByteChannel newDecryptingChannel(
            final ReadableByteChannel ciphertextChannel,
            final byte[] associatedData
    ) throws GeneralSecurityException, IOException {
        return Channels.newChannel(
                newDecryptingStream(Channels.newInputStream(ciphertextChannel), associatedData));
    }

    /**
     * Tries each key in the set in turn, as newDecryptingStream does, and keeps the first key whose first
     * read succeeds; the ciphertext channel is put back where the caller had it after each attempt, and the
     * returned channel starts at plaintext position 0.
     */
    @Override
    public SeekableByteChannel newSeekableDecryptingChannel(
            final SeekableByteChannel ciphertextChannel,
            final byte[] associatedData
    ) throws GeneralSecurityException, IOException {
        final long position = ciphertextChannel.position();
        for (com.google.crypto.tink.PrimitiveSet.Entry<StreamingAead> entry : primaryKeyset.getRawPrimitives()) {
            try {
                SeekableByteChannel candidate = entry.getPrimitive()
                                                     .newSeekableDecryptingChannel(ciphertextChannel, associatedData);

                candidate.read(ByteBuffer.allocate(1));

                return candidate.position(0);
            } catch (IOException | GeneralSecurityException e) {
                // This key does not decrypt the ciphertext; the next one is tried.
            } finally {
                ciphertextChannel.position(position);
            }
        }

        throw new IOException("No matching key found for the ciphertext in the stream.");
    }
}
