/*
 * Input stream that decrypts ciphertext when the matching key is not known ahead of time, by
 * trying each StreamingAead in a key set. The first read with a non-zero length runs the search.
 * Each key opens a decrypting stream over the shared ciphertext and reads once, and after a
 * failure the ciphertext is reset to the mark set in the constructor. The first key whose read
 * succeeds becomes the active stream, and later reads and available() go straight to it.
 */
package streaming;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import javax.annotation.concurrent.GuardedBy;

import com.google.crypto.tink.StreamingAead;

final class DecryptingInputStream extends InputStream {
    com.google.crypto.tink.PrimitiveSet<StreamingAead> keysetHandle;
    @GuardedBy("this")
    InputStream ciphertext;
    byte[] associatedData;
    @GuardedBy("this")
    boolean exhausted = false;
    @GuardedBy("this")
    InputStream activeStream = null;

    public DecryptingInputStream(
            final com.google.crypto.tink.PrimitiveSet<StreamingAead> keysetHandle,
            final InputStream ciphertext,
            byte[] associatedData) {
        this.keysetHandle = keysetHandle;
        if (ciphertext.markSupported()) {
            this.ciphertext = ciphertext;
        } else {
            this.ciphertext = new BufferedInputStream(ciphertext);
        }

        // A readlimit of Integer.MAX_VALUE keeps every byte read during the search, so each failed
        // key can rewind to this starting point.
        this.ciphertext.mark(Integer.MAX_VALUE);

        this.associatedData = associatedData.clone();
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @GuardedBy("this")
    private void markCiphertext() throws IOException {
        // Replacing the mark with readlimit 0 lets the buffer stop keeping bytes for rewinds once
        // a key has been chosen.
        ciphertext.mark(0);

    }

    @GuardedBy("this")
    private void rewindCiphertext() throws IOException {
        ciphertext.reset();
    }

    @GuardedBy("this")
    @Override
    public synchronized int available() throws IOException {
        if (activeStream == null) {
            return 0;
        }

        return activeStream.available();
    }

    @GuardedBy("this")
    @Override
    public synchronized void close() throws IOException {
        ciphertext.close();
    }

    @GuardedBy("this")
    @Override
    public synchronized int read() throws IOException {
        byte[] buffer = new byte[1];

        if (read(buffer) == 1) {
            // Masking turns the byte -1 into 255, so -1 is returned only at end of stream.
            return buffer[0] & 0xff;
        }

        return -1;
    }

    @GuardedBy("this")
    @Override
    public synchronized int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @GuardedBy("this")
    @Override
    public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        // A zero-length read returns before any key search, so it does not use up the single
        // search attempt.
        if (length == 0) {
            return 0;
        }

        if (activeStream != null) {
            return activeStream.read(buffer, offset, length);
        }

        if (exhausted) {
            throw new IOException("No matching key found for the ciphertext in the stream.");
        }

        // Set before the loop so that, if no key matches, every later read fails at once instead
        // of running the search again.
        exhausted = true;

        // Try each key until one yields readable plaintext; rewind the ciphertext after each failure.
        for (com.google.crypto.tink.PrimitiveSet.Entry<StreamingAead> entry : keysetHandle.getRawPrimitives()) {
            try {
                InputStream candidate = entry.getPrimitive()
                                            .newDecryptingStream(ciphertext, associatedData);

                int read = candidate.read(buffer, offset, length);

                if (read == 0) {
                    throw new IOException("Could not read bytes from the ciphertext stream");
                }

                activeStream = candidate;

                markCiphertext();

                return read;
            } catch (IOException | GeneralSecurityException e) {
                rewindCiphertext();
            }
        }

        throw new IOException("No matching key found for the ciphertext in the stream.");
    }
}
