/*
 * Builds ESC/POS commands as standalone byte arrays that callers join, for example with
 * ByteArrayBuffer. Simple commands are fixed byte patterns with one argument. The image path packs
 * a Bitmap into 1-bit rows with toRows, then either cuts them into GS v 0 blocks of RASTER_ROWS
 * rows in rasterData, or regroups them column by column into 24-dot ESC * bands in bandData. Image
 * methods return null for a null bitmap or null rows, which ByteArrayBuffer.append skips, while
 * textCommand returns an empty array for null.
 */
package escpos;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ixsalia.print.util.ByteArrayBuffer;

import java.nio.charset.Charset;

/**
 * ESC/POS command bytes for receipt printers. Widths are paper widths in millimetres; images are
 * scaled down to the dots a line of that paper holds (384 on 58 mm, 576 on 80 mm).
 */
public class EscPosCommands {
    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;
    private static final byte FS = 0x1C;
    private static final byte LF = 0x0A;
    /**
     * Rows sent per raster command, so that a tall image does not overflow the printer's buffer.
     */
    private static final int RASTER_ROWS = 128;

    /**
     * Dots in one printed line for a paper width in millimetres: 576 for 80 mm paper, otherwise 8
     * dots per millimetre less a 5 mm margin each side, e.g. 384 for 58 mm.
     */
    public static int dotsPerLine(int widthMm) {
        if (widthMm >= 80) {
            return 576;
        }
        // Below 80 mm a floor of 64 dots applies, so 15 mm gives 40, which is raised to 64. Any
        // width of 80 mm or more gives 576.
        return Math.max(64, (widthMm - 10) * 8);
    }

    /**
     * ESC @: clears the print buffer and resets the modes to their defaults.
     */
    public static byte[] initialize() {
        return new byte[]{ESC, '@'};
    }

    /**
     * Feeds paper: mode 1 feeds count lines (ESC d), mode 0 feeds count dots (ESC J).
     */
    public static byte[] feed(int mode, int count) {
        // The (byte) cast keeps only the low eight bits, so count is meant to be 0 to 255, and any
        // mode other than 1 feeds dots.
        return new byte[]{ESC, (byte) (mode == 1 ? 'd' : 'J'), (byte) count};
    }

    /**
     * ESC a n: 0 left, 1 centre, 2 right.
     */
    public static byte[] align(byte alignment) {
        return new byte[]{ESC, 'a', alignment};
    }

    public static byte[] lineFeed() {
        return new byte[]{LF};
    }

    /**
     * ESC 3 n: line spacing of n dots.
     */
    public static byte[] lineSpacing(byte dots) {
        return new byte[]{ESC, '3', dots};
    }

    /**
     * ESC E n: emphasized (bold) on for 1, off for 0.
     */
    public static byte[] bold(byte on) {
        return new byte[]{ESC, 'E', on};
    }

    /**
     * ESC - n: the underline drawn around the text, 0 off, 1 thin, 2 thick.
     */
    public static byte[] border(byte on) {
        return new byte[]{ESC, '-', on};
    }

    /**
     * GS ! n: the low four bits are the height multiplier less one and the high four the width, so
     * 1 is double height, 16 double width and 17 both.
     */
    public static byte[] characterSize(byte size) {
        return new byte[]{GS, '!', size};
    }

    /**
     * FS .: leaves the double-byte (Chinese) character mode, so that single bytes are read in the
     * code table chosen by {@link #codeTable(byte)}.
     */
    public static byte[] enterCodePage() {
        return new byte[]{FS, '.'};
    }

    /**
     * ESC t n: selects code table n.
     */
    public static byte[] codeTable(byte table) {
        return new byte[]{ESC, 't', table};
    }

    /**
     * FS &: back to the double-byte (Chinese) character mode.
     */
    public static byte[] exitCodePage() {
        return new byte[]{FS, '&'};
    }

    /**
     * Feeds feedDots dots so the last line passes the cutter, cuts (GS V, mode 0 full, 1 partial)
     * and sets the line spacing for what follows to lineSpacing dots.
     */
    public static byte[] cut(byte mode, byte feedDots, byte lineSpacing) {
        return new byte[]{ESC, 'J', feedDots, GS, 'V', mode, ESC, '3', lineSpacing};
    }

    /**
     * Text sent as it is, in the printer's Chinese (GB18030) encoding, without a line feed.
     */
    public static byte[] textCommand(String text) {
        // No line feed is added, so callers append lineFeed themselves.
        return text == null ? new byte[0] : text.getBytes(Charset.forName("GB18030"));
    }

    /**
     * GS v 0: the bitmap as raster image, scaled to fit the paper width.
     */
    public static byte[] rasterBitmap(Bitmap bitmap, int widthMm) {
        if (bitmap == null) {
            return null;
        }
        int dots = dotsPerLine(widthMm);
        byte[] rows = toRows(bitmap, dots);
        // toRows scales anything wider than dots down to exactly dots, so min(width, dots) is the
        // row width it used: a 600 px image on 58 mm gives 384 dots, or 48 bytes per row.
        return rasterData(rows, (Math.min(bitmap.getWidth(), dots) + 7) / 8);
    }

    /**
     * A block drawn at the full paper width, sent the same way as {@link #rasterBitmap}.
     */
    public static byte[] rasterBlock(Bitmap bitmap, int widthMm) {
        return rasterBitmap(bitmap, widthMm);
    }

    /**
     * ESC *: the bitmap as 24-dot bit image bands, for printers without raster support.
     */
    public static byte[] bitImage(Bitmap bitmap, int widthMm, byte alignment) {
        if (bitmap == null) {
            return null;
        }
        int dots = dotsPerLine(widthMm);
        int bytesPerRow = (Math.min(bitmap.getWidth(), dots) + 7) / 8;
        // Uses the same row packing as rasterBitmap, but the bands span only the image's own
        // width, and alignment places them on the line.
        return bandData(toRows(bitmap, dots), bytesPerRow, alignment);
    }

    public static byte[] bitImageBlock(Bitmap bitmap, int widthMm, byte alignment) {
        return bitImage(bitmap, widthMm, alignment);
    }

    /**
     * Rows of a 1-bit image (one bit per dot, 1 printed, a full line of widthMm paper per row)
     * sent as ESC * bands.
     */
    public static byte[] bitImageData(byte[] rows, int widthMm, byte alignment) {
        if (rows == null) {
            return null;
        }
        // Each row must be a full line wide, which is 48 bytes on 58 mm, and a trailing partial
        // row is dropped by the division in bandData.
        return bandData(rows, dotsPerLine(widthMm) / 8, alignment);
    }

    /**
     * One bit per dot, rows of (width + 7) / 8 bytes; dark, opaque pixels are printed. Images wider
     * than maxDots are scaled down first.
     */
    public static byte[] toRows(Bitmap bitmap, int maxDots) {
        if (bitmap.getWidth() > maxDots) {
            // The height keeps the aspect ratio and is at least 1: a 600×300 image scaled to 384
            // dots becomes 384×192.
            int height = Math.max(1, bitmap.getHeight() * maxDots / bitmap.getWidth());
            bitmap = Bitmap.createScaledBitmap(bitmap, maxDots, height, true);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int bytesPerRow = (width + 7) / 8;
        byte[] rows = new byte[bytesPerRow * height];
        int[] pixels = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(pixels, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int pixel = pixels[x];
                // Weighted luma (0.299 R + 0.587 G + 0.114 B) in integers: pure red gives 76 and
                // prints, while a grey of 128 does not.
                int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                // A pixel with alpha of 127 or less counts as paper, whatever its colour.
                if (Color.alpha(pixel) > 127 && luminance < 128) {
                    // Bits fill each byte from its high bit, so x = 10 sets 0x20 in the row's
                    // second byte.
                    rows[y * bytesPerRow + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return rows;
    }

    private static byte[] rasterData(byte[] rows, int bytesPerRow) {
        ByteArrayBuffer out = new ByteArrayBuffer(rows.length + 64);
        // Only whole rows count, and a bytesPerRow of 0 gives no rows instead of a division by
        // zero.
        int height = bytesPerRow == 0 ? 0 : rows.length / bytesPerRow;
        for (int top = 0; top < height; top += RASTER_ROWS) {
            int count = Math.min(RASTER_ROWS, height - top);
            // The GS v 0 header is mode 0, then the width in bytes and the height in rows, each
            // low byte first. For 300 rows the blocks are 128, 128 and 44 rows.
            out.append(new byte[]{GS, 'v', '0', 0, (byte) bytesPerRow, (byte) (bytesPerRow >> 8), (byte) count, (byte) (count >> 8)});
            byte[] chunk = new byte[count * bytesPerRow];
            System.arraycopy(rows, top * bytesPerRow, chunk, 0, chunk.length);
            out.append(chunk);
        }
        return out.toByteArray();
    }

    private static byte[] bandData(byte[] rows, int bytesPerRow, byte alignment) {
        ByteArrayBuffer out = new ByteArrayBuffer(rows.length * 2 + 64);
        // The band width is the whole byte width in dots, so the padding bits at a row's end print
        // as blank columns.
        int width = bytesPerRow * 8;
        int height = bytesPerRow == 0 ? 0 : rows.length / bytesPerRow;
        out.append(align(alignment));
        // A spacing of 24 dots, the band height, makes consecutive bands touch with no white gap
        // between them.
        out.append(lineSpacing((byte) 24));
        for (int top = 0; top < height; top += 24) {
            // ESC * 33: 24 dots high, double density; three bytes per column, top dot first.
            byte[] band = new byte[5 + width * 3];
            band[0] = ESC;
            band[1] = '*';
            band[2] = 33;
            // The column count is sent in two bytes, low first, so 384 columns gives 128 and 1.
            band[3] = (byte) width;
            band[4] = (byte) (width >> 8);
            for (int x = 0; x < width; x++) {
                // The last band stops at the image height, and its lower dots stay 0 and print
                // blank.
                for (int dy = 0; dy < 24 && top + dy < height; dy++) {
                    if ((rows[(top + dy) * bytesPerRow + x / 8] & (0x80 >> (x % 8))) != 0) {
                        // Row dy of a band goes into byte dy / 8 of the column with the high bit
                        // on top, so dy = 10 sets 0x20 in the column's second byte.
                        band[5 + x * 3 + dy / 8] |= (byte) (0x80 >> (dy % 8));
                    }
                }
            }
            out.append(band);
            // The line feed prints the band and advances the paper by the 24-dot spacing set
            // above.
            out.append(lineFeed());
        }
        // ESC 2: the default line spacing again.
        out.append(new byte[]{ESC, '2'});
        return out.toByteArray();
    }
}
