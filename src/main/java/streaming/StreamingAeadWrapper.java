/*
 * Registers with Tink a wrapper that turns a set of StreamingAead keys into one StreamingAead,
 * built as a PrimaryStreamingAead over the whole set.
 */
package streaming;

import java.security.GeneralSecurityException;

import com.google.crypto.tink.PrimitiveWrapper;
import com.google.crypto.tink.StreamingAead;

public class StreamingAeadWrapper implements PrimitiveWrapper<StreamingAead, StreamingAead> {
    /**
     * Call this before building StreamingAead primitives from a keyset, so that the registry has
     * this wrapper to combine the key set.
     */
    public static void register() throws GeneralSecurityException {
        com.google.crypto.tink.Registry.registerPrimitiveWrapper(new StreamingAeadWrapper());
    }

    @Override
    public Class<StreamingAead> getInputPrimitiveClass() {
        return StreamingAead.class;
    }

    @Override
    public Class<StreamingAead> getPrimitiveClass() {
        return StreamingAead.class;
    }

    /**
     * Throws when the set's getPrimary() is null, as PrimaryStreamingAead requires.
     */
    @Override
    public StreamingAead wrap(com.google.crypto.tink.PrimitiveSet<StreamingAead> primitiveSet)
            throws GeneralSecurityException {
        return new PrimaryStreamingAead(primitiveSet);
    }

    /**
     * Package-private, so code outside the package gets an instance only through register().
     */
    StreamingAeadWrapper() {}
}
