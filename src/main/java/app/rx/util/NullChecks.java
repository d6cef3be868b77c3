/*
 * Offers one static null guard that passes a non-null value straight through, so it can wrap an
 * argument inline.
 */
package app.rx.util;

public final class NullChecks {

    private NullChecks() {
    }

    /**
     * Returns the object, or throws a NullPointerException with the given message when it is null.
     */
    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
