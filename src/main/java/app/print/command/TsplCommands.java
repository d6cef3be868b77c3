/*
 * Builds TSPL printer commands for a caller to join into one job; each method returns complete
 * lines and sends nothing itself. Text commands come back as String, while the bitmap and bar
 * commands come back as ASCII bytes because the bitmap body is raw binary.
 */
package app.print.command;

import android.graphics.Bitmap;

import com.ixsalia.print.util.ByteArrayBuffer;

import escpos.EscPosCommands;

import java.nio.charset.StandardCharsets;

/**
 * TSPL commands for label printers. Each command is one line ending in CR LF; sizes are in
 * millimetres and positions in dots (8 dots per millimetre).
 */
public class TsplCommands {
    private static final String END = "\r\n";

    /**
     * Puts the print direction and the reference point back to their defaults.
     */
    public static String reset() {
        return "DIRECTION 0" + END + "REFERENCE 0,0" + END;
    }

    public static String setSize(int widthMm, int heightMm) {
        // For example setSize(40, 30) gives "SIZE 40 mm,30 mm" followed by CR LF.
        return "SIZE " + widthMm + " mm," + heightMm + " mm" + END;
    }

    public static String setGap(int gapMm, int offsetMm) {
        return "GAP " + gapMm + " mm," + offsetMm + " mm" + END;
    }

    /**
     * Media mode 1 stops each label at the tear bar; sensor mode 1 uses the black mark sensor
     * instead of the gap sensor.
     */
    public static String setMediaAndSensor(int mediaMode, int sensorMode) {
        String command = "SET TEAR " + (mediaMode == 1 ? "ON" : "OFF") + END;
        if (sensorMode == 1) {
            // Any other sensorMode adds no sensor command.
            command += "BLINE 2 mm,0 mm" + END;
        }
        return command;
    }

    public static String clearBuffer() {
        return "CLS" + END;
    }

    public static String printLabel(int sets, int copies) {
        return "PRINT " + sets + "," + copies + END;
    }

    public static String barcode(int x, int y, String type, int height, int humanReadable, int rotation, int narrow, int wide, String code) {
        return "BARCODE " + x + "," + y + ",\"" + type + "\"," + height + "," + humanReadable + "," + rotation + "," + narrow + "," + wide + ",\"" + code + "\"" + END;
    }

    public static String text(int x, int y, String font, int rotation, int xMultiplier, int yMultiplier, String content) {
        // Double quotes in the content are replaced with TSPL's escape sequence for a quote, so
        // they cannot end the quoted field early.
        return "TEXT " + x + "," + y + ",\"" + font + "\"," + rotation + "," + xMultiplier + "," + yMultiplier + ",\"" + content.replace("\"", "\\[\"]") + "\"" + END;
    }

    /**
     * BITMAP: a 0 bit is printed, so the image's dark dots are sent as 0.
     */
    public static byte[] image(int x, int y, int mode, Bitmap bitmap) {
        // Rounds up to whole bytes: a bitmap 100 dots wide needs 13 bytes per row.
        int bytesPerRow = (bitmap.getWidth() + 7) / 8;
        byte[] rows = EscPosCommands.toRows(bitmap, bitmap.getWidth());
        for (int i = 0; i < rows.length; i++) {
            // Inverts every byte of the array toRows returned, in place, so each dot's bit is the
            // opposite of what toRows produced.
            rows[i] = (byte) ~rows[i];
        }
        ByteArrayBuffer out = new ByteArrayBuffer(rows.length + 32);
        // The header gives the width in bytes and the height in dots; the raw row bytes follow
        // directly after its last comma.
        out.append(("BITMAP " + x + "," + y + "," + bytesPerRow + "," + bitmap.getHeight() + "," + mode + ",").getBytes(StandardCharsets.US_ASCII));
        out.append(rows);
        out.append(END.getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    /**
     * A horizontal rule lengthMm long and 2 dots thick, starting at dot x of row y.
     */
    public static byte[] drawLine(byte x, byte y, byte lengthMm) {
        // The & 0xFF reads each byte as 0 to 255, so x given as (byte) 200 prints 200, not -56; a
        // length of 10 mm becomes 80 dots.
        return ("BAR " + (x & 0xFF) + "," + (y & 0xFF) + "," + lengthMm * 8 + ",2" + END).getBytes(StandardCharsets.US_ASCII);
    }
}
