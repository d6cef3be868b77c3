package streaming;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
     * Only the primary key is tried for a seekable channel.
     */
    @Override
    public SeekableByteChannel newSeekableDecryptingChannel(
            final SeekableByteChannel ciphertextChannel,
            final byte[] associatedData
    ) throws GeneralSecurityException, IOException {
        return primaryKeyset.getPrimary()
                            .getPrimitive()
                            .newSeekableDecryptingChannel(ciphertextChannel, associatedData);
    }
}
