package streaming;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

import primitive.StreamingAead;

final class PrimaryStreamingAead implements StreamingAead {
    com.google.crypto.tink.f_2<StreamingAead> primaryKeyset;

    /**
     * Fails with GeneralSecurityException when primaryKeyset.b() is null, so newEncryptingStream
     * can use b() without a null check.
     */
    public PrimaryStreamingAead(
            final com.google.crypto.tink.f_2<StreamingAead> primaryKeyset
    ) throws GeneralSecurityException {
        if (primaryKeyset.b() == null) {
            throw new GeneralSecurityException("Missing primary primitive.");
        }
        this.primaryKeyset = primaryKeyset;
    }

    /**
     * Encryption always goes through b() alone; decryption tries every entry in the set, so older
     * keys can still be read.
     */
    @Override
    public OutputStream newEncryptingStream(
            final OutputStream ciphertextStream,
            final byte[] associatedData
    ) throws GeneralSecurityException, IOException {
        return primaryKeyset.b()
                            .c()
                            .newEncryptingStream(ciphertextStream, associatedData);
    }

    @Override
    public InputStream newDecryptingStream(
            final InputStream ciphertextStream,
            final byte[] associatedData
    ) throws GeneralSecurityException, IOException {
        return new DecryptingInputStream(primaryKeyset, ciphertextStream, associatedData);
    }
}
