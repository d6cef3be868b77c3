/*
 * Provides bit helpers for print item flags.
 */
package textrender;

/**
 * Bit operations on print item flags.
 */
public class FlagUtils {
    /**
     * Swaps bits first and second of flags, e.g. remap(16, 4, 5) gives 32: the builders write bold
     * as bit 4 and italic as bit 5, the ESC/POS encoder reads them the other way round.
     */
    public static int remap(int flags, int first, int second) {
        int a = (flags >> first) & 1;
        int b = (flags >> second) & 1;
        if (a == b) {
            return flags;
        }
        // XOR with both bits set flips them, e.g. remap(17, 4, 5) gives 33; equal bits, as in 48,
        // need no change.
        return flags ^ ((1 << first) | (1 << second));
    }
}
