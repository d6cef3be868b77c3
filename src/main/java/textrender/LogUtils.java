/*
 * Decides, for each text, whether a printer encoder can send it as characters or must draw it, and
 * does the drawing. The checks look at code points and Unicode ranges, and the width helpers count
 * print columns. Every render method ends in draw, which lays the text out with StaticLayout into
 * a white ARGB bitmap as wide as the paper in dots. The checks hold no state and can run in any
 * order; the render methods depend on EscPosCommands.dotsPerLine for the paper width.
 */
package textrender;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.ixsalia.print.model.PrintContent;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import escpos.EscPosCommands;

/**
 * Text helpers for the printer encoders: which text a printer cannot print from its own fonts and
 * code pages (drawn as a bitmap instead), the script of a text, text widths in columns, and the
 * drawing itself. Sizes follow the printer's: 24 dots per line, a bold item twice as high and an
 * italic item twice as wide (the ESC/POS and TSPL encoders scale them the same way).
 */
public class LogUtils {
    /**
     * Base text size in pixels, doubled for bold text in draw.
     */
    private static final int TEXT_SIZE = 24;

    /**
     * True when the content asks for all its text to be drawn (its text-as-bitmap flag).
     */
    public static boolean needsBitmapForContent(String text, PrintContent content) {
        // The answer depends only on content; a null content never needs a bitmap.
        return content != null && content.isTextAsBitmap();
    }

    /**
     * True for characters beyond the Basic Multilingual Plane, such as emoji, which no printer
     * font holds.
     */
    public static boolean needsBitmap(String text) {
        // A surrogate pair is two chars but one code point, so "a" followed by one emoji has
        // length 3 but 2 code points, which gives true.
        return text != null && text.codePointCount(0, text.length()) != text.length();
    }

    /**
     * True for combining marks outside Arabic and Thai (which have code pages of their own): a
     * printer prints them as separate characters instead of composing them.
     */
    public static boolean needsBitmapForLayout(String text, PrintContent content) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Each char is tested on its own, so a mark outside the Basic Multilingual Plane reads
            // as a surrogate and is not caught.
            if (Character.getType(c) == Character.NON_SPACING_MARK && !isArabic(c) && !isThai(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for scripts with no printer code page: Hebrew, the Indic scripts, Myanmar, Khmer, Lao
     * and Hangul.
     */
    public static boolean isSpecialScript(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // The first char in any listed range decides; Latin text with a single Hangul syllable
            // already gives true.
            if ((c >= 0x0590 && c <= 0x05FF) || (c >= 0x0900 && c <= 0x0DFF) || (c >= 0x0E80 && c <= 0x0EFF)
                    || (c >= 0x1000 && c <= 0x109F) || (c >= 0x1780 && c <= 0x17FF)
                    || (c >= 0x1100 && c <= 0x11FF) || (c >= 0xAC00 && c <= 0xD7AF)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether drawn text goes out as 1-bit rows (ESC * bands) rather than as a bitmap. Bitmaps are
     * used, so the printer's raster support decides the command.
     */
    public static boolean useByteRendering() {
        // Always false, so callers take the bitmap path.
        return false;
    }

    /**
     * Arabic text, printed in the printer's Arabic code page (cp864).
     */
    public static boolean isLargeFontText(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // A single Arabic char anywhere is enough.
            if (isArabic(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Thai text, printed in the printer's Thai code page (cp874).
     */
    public static boolean isWideText(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (isThai(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isArabic(char c) {
        return (c >= 0x0600 && c <= 0x06FF) || (c >= 0x0750 && c <= 0x077F) || (c >= 0xFB50 && c <= 0xFDFF) || (c >= 0xFE70 && c <= 0xFEFF);
    }

    private static boolean isThai(char c) {
        return c >= 0x0E00 && c <= 0x0E7F;
    }

    /**
     * Columns the text takes in the printer's font: 2 for a full-width (CJK) character, 1 for any
     * other.
     */
    public static int textWidthUnits(String text) {
        if (text == null) {
            return 0;
        }
        int units = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A supplementary character counts once: its high surrogate adds 2 and its low
            // surrogate is skipped.
            if (Character.isLowSurrogate(c)) {
                continue;
            }
            boolean wide = (c >= 0x1100 && c <= 0x115F) || (c >= 0x2E80 && c <= 0xA4CF) || (c >= 0xAC00 && c <= 0xD7A3)
                    || (c >= 0xF900 && c <= 0xFAFF) || (c >= 0xFE30 && c <= 0xFE4F) || (c >= 0xFF00 && c <= 0xFF60)
                    || (c >= 0xFFE0 && c <= 0xFFE6) || Character.isHighSurrogate(c);
            // For example, "A中" gives 1 + 2 = 3 columns.
            units += wide ? 2 : 1;
        }
        return units;
    }

    /**
     * Columns the text takes; widthMode 2 is double-width text.
     */
    public static int countLines(String text, int widthMode) {
        // Only mode 2 doubles: "A中" takes 6 columns in mode 2 and 3 in any other mode.
        return textWidthUnits(text) * (widthMode == 2 ? 2 : 1);
    }

    /**
     * Columns of the printer's 12-dot font in one line of widthMm paper: 32 on 58 mm, 48 on 80 mm.
     */
    public static int maxCharsPerLine(int widthMm) {
        return EscPosCommands.dotsPerLine(widthMm) / 12;
    }

    /**
     * Label width in dots (8 per millimetre).
     */
    public static int availableWidth(int widthMm) {
        // For example, a 40 mm label is 320 dots wide.
        return widthMm * 8;
    }

    /**
     * The text in the named charset; an unknown name throws the unchecked
     * UnsupportedCharsetException.
     */
    public static byte[] encodeString(String text, String charset) {
        return text.getBytes(Charset.forName(charset));
    }

    /**
     * The drawn text as 1-bit rows a full line of widthMm paper wide.
     */
    public static byte[] renderTextBytes(String text, boolean italic, boolean bold, int widthMm) {
        int dots = EscPosCommands.dotsPerLine(widthMm);
        // The bitmap is drawn at the same dot width that toRows is given, so the rows match the
        // paper width.
        return EscPosCommands.toRows(renderTextBitmap(text, italic, bold, widthMm), dots);
    }

    /**
     * The text drawn black on white, wrapped to the paper width.
     */
    public static Bitmap renderTextBitmap(String text, boolean italic, boolean bold, int widthMm) {
        return draw(text, italic, bold, EscPosCommands.dotsPerLine(widthMm), false, Layout.Alignment.ALIGN_NORMAL);
    }

    /**
     * The text drawn widthMm wide (referenceWidthMm when that is 0), underlined when border is
     * set. The alignment name ("left", "center", "right"), when given, overrides align (0 left, 1
     * centre, 2 right).
     */
    public static Bitmap renderTextBitmapWithWidth(String text, boolean italic, boolean bold, int referenceWidthMm, int widthMm, boolean border, byte align, String alignment) {
        // A widthMm of 0 or less falls back to referenceWidthMm.
        int dots = EscPosCommands.dotsPerLine(widthMm > 0 ? widthMm : referenceWidthMm);
        return draw(text, italic, bold, dots, border, toAlignment(align, alignment));
    }

    /**
     * Text and image items drawn one under the other into one bitmap widthMm wide
     * (referenceWidthMm when that is 0).
     */
    public static Bitmap renderItemsBitmap(List<PrintContent.PrintItem> items, int referenceWidthMm, int widthMm, String alignment) {
        int dots = EscPosCommands.dotsPerLine(widthMm > 0 ? widthMm : referenceWidthMm);
        List<Bitmap> parts = new ArrayList<>();
        List<Layout.Alignment> alignments = new ArrayList<>();
        int height = 0;
        for (PrintContent.PrintItem item : items) {
            // Each item's own alignment is turned into a code and passed through toAlignment with
            // the shared name, so a non-empty alignment overrides every item.
            Layout.Alignment itemAlignment = toAlignment(toCode(item.getLayoutAlignment()), alignment);
            Bitmap part;
            if (item.isImage()) {
                part = item.getBitmap();
                // Image items without a bitmap are left out and take no height.
                if (part == null) {
                    continue;
                }
                // Only wider images are scaled, keeping proportions: 768 x 200 on 384 dots becomes
                // 384 x 100; narrower images keep their size.
                if (part.getWidth() > dots) {
                    part = Bitmap.createScaledBitmap(part, dots, Math.max(1, part.getHeight() * dots / part.getWidth()), true);
                }
            } else {
                part = draw(item.getText(), item.isItalicStyle(), item.isBoldStyle(), dots, item.hasBorder(), itemAlignment);
            }
            parts.add(part);
            alignments.add(itemAlignment);
            // Heights are summed first so that one bitmap can hold all the parts.
            height += part.getHeight();
        }
        // With no parts the bitmap is 1 pixel high, since createBitmap rejects a height of 0.
        Bitmap bitmap = Bitmap.createBitmap(dots, Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (int i = 0; i < parts.size(); i++) {
            Bitmap part = parts.get(i);
            int left = 0;
            // Drawn text is already full width, so the offset only moves images narrower than the
            // paper.
            if (alignments.get(i) == Layout.Alignment.ALIGN_CENTER) {
                left = (dots - part.getWidth()) / 2;
            } else if (alignments.get(i) == Layout.Alignment.ALIGN_OPPOSITE) {
                left = dots - part.getWidth();
            }
            canvas.drawBitmap(part, left, top, null);
            top += part.getHeight();
        }
        return bitmap;
    }

    public static String toLogString(BluetoothDevice device) {
        // A null device gives the text "null".
        if (device == null) {
            return "null";
        }
        String name;
        try {
            name = device.getName();
        } catch (SecurityException e) {
            name = "?";
        }
        // A device without a class shows "?"; otherwise the class is printed in hex.
        BluetoothClass bluetoothClass = device.getBluetoothClass();
        return name + " [" + device.getAddress() + "] class " + (bluetoothClass == null ? "?" : Integer.toHexString(bluetoothClass.getDeviceClass()));
    }

    private static Bitmap draw(String text, boolean italic, boolean bold, int width, boolean underline, Layout.Alignment alignment) {
        if (text == null) {
            // A null text is drawn like an empty one.
            text = "";
        }
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setUnderlineText(underline);
        // Bold is double height and italic double width, as on the printer.
        paint.setTextSize(bold ? TEXT_SIZE * 2 : TEXT_SIZE);
        // The x scale is the italic factor over the bold factor. Bold alone gives size 48 at scale
        // 0.5, so the width stays as at size 24. Italic alone gives scale 2. Both give size 48 at
        // scale 1, twice as high and twice as wide.
        paint.setTextScaleX((italic ? 2f : 1f) / (bold ? 2f : 1f));
        // Lines wrap at width, so long text makes the bitmap taller.
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width).setAlignment(alignment).build();
        // At least 1 pixel high, since createBitmap rejects 0.
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, layout.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        layout.draw(canvas);
        return bitmap;
    }

    private static byte toCode(Layout.Alignment alignment) {
        // ALIGN_NORMAL and anything else map to 0.
        return (byte) (alignment == Layout.Alignment.ALIGN_CENTER ? 1 : alignment == Layout.Alignment.ALIGN_OPPOSITE ? 2 : 0);
    }

    private static Layout.Alignment toAlignment(byte align, String alignment) {
        boolean named = alignment != null && !alignment.isEmpty();
        // A named alignment wins over align: align 1 with "" centres, while align 1 with "left" or
        // any unknown name gives ALIGN_NORMAL.
        if ("center".equalsIgnoreCase(alignment) || (!named && align == 1)) {
            return Layout.Alignment.ALIGN_CENTER;
        }
        if ("right".equalsIgnoreCase(alignment) || (!named && align == 2)) {
            return Layout.Alignment.ALIGN_OPPOSITE;
        }
        return Layout.Alignment.ALIGN_NORMAL;
    }
}
