/*
 * Hex-encodes MD5 and SHA-1 digests of strings and adds small sleep and empty-string helpers. Both
 * hashes read the string's bytes in the platform default charset, so the same text can hash
 * differently under another charset.
 */
package app.util2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    private static final char[] HEX_DIGITS;

    static {
        HEX_DIGITS = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    }

    public static String md5(final String in) throws NoSuchAlgorithmException {
        final MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(in.getBytes());
        return toHex(digest.digest());
    }

    public static String toHex(final byte[] data) {
        final StringBuilder sb = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; ++i) {
            // Masking before the shift keeps sign extension out of negative bytes. For example
            // 0xAB gives 'a' then 'b', and 0x0F gives '0' then 'f'.
            sb.append(HashUtils.HEX_DIGITS[(data[i] & 0xF0) >>> 4]);
            sb.append(HashUtils.HEX_DIGITS[data[i] & 0xF]);
        }
        return sb.toString();
    }

    public static void sleepSeconds(final double delay) {
        try {
            // Seconds become whole milliseconds, so 1.5 sleeps 1500 ms. An interruption is printed
            // and the method returns.
            Thread.sleep((long) (delay * 1000.0));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static boolean isNullOrEmpty(final String input) {
        return input == null || input.length() == 0;
    }

    public static String sha1(final String input) throws NoSuchAlgorithmException {
        final MessageDigest digest = MessageDigest.getInstance("SHA-1");
        digest.update(input.getBytes());

        return toHex(digest.digest());
    }
}
