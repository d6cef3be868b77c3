/*
 * Builds a TSPL label job: setup commands, then one drawing command per item, then a print command
 * for the requested copies. format runs over the items twice with the same helpers: with a null
 * buffer they only return the height an item takes, and with a real buffer they draw at a running
 * y position. The first pass's total decides a starting offset that vertically centers content
 * shorter than the label. Paper size and the media and sensor modes are instance fields that
 * applySettings refreshes at the start of each format call.
 */
package app.print.encoder;

import android.graphics.Bitmap;
import android.util.Log;

import app.print.command.TsplCommands;
import textrender.LogUtils;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.PrintFormatter;
import com.ixsalia.print.util.ByteArrayBuffer;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class TsplTicketBuilder implements PrintFormatter {

    /**
     * Every command string is encoded with this charset, and the debug log decodes the buffer with
     * it.
     */
    private static String charsetName = "GB18030";
    /**
     * Defaults hold only until a call supplies a nonzero size; after that, calls with zero sizes
     * keep the last value.
     */
    private int paperWidth = 40;
    private int paperHeight = 30;
    private int mediaMode = 1;
    private int sensorMode = 0;

    @Override
    public byte[] format(PrintContent printContent, PrinterInfo printerInfo) {
        applySettings(printContent, printerInfo);
        ByteArrayBuffer buffer = new ByteArrayBuffer(4096);
        try {
            buffer.append(TsplCommands.reset().getBytes(charsetName));
            buffer.append(LogUtils.encodeString(TsplCommands.setSize(paperWidth, paperHeight), charsetName));
            buffer.append(LogUtils.encodeString(TsplCommands.setGap(2, 0), charsetName));
            buffer.append(LogUtils.encodeString(TsplCommands.setMediaAndSensor(mediaMode, sensorMode), charsetName));
            buffer.append(LogUtils.encodeString(TsplCommands.clearBuffer(), charsetName));

            int i, height = 0;
            final int size = printContent.getContents().size();

            // 先计算总高度
            {
                // Measuring pass: items for which isTypeThree, isTypeZero or isWide is true add no
                // height here.
                for (i = 0; i < size; i++) {
                    PrintContent.PrintItem printItem = printContent.getContents().get(i);
                    if (printItem.isImage()) {
                        height += printImage(printItem, i, null, 0, paperWidth);
                    } else if (printItem.isTypeThree() || printItem.isTypeZero() || printItem.isWide()) {
                        // 不计入高度
                    } else if (printItem.isTypeSix()) {
                        height += printBarcode(printItem, i, null, 0, paperWidth);
                    } else {
                        height += printTextLine(printItem, i, null, 0, paperWidth);
                    }
                }
            }
            // 如果总高度小于小票高度，居中，否则从顶部开始
            {
                int defaultOffsetY = 0;
                // Example: paperHeight 30 gives 240; content measuring 100 starts at (240 - 100) /
                // 2 = 70, while content of 240 or more starts at 0.
                if (height < (paperHeight * 8)) {
                    defaultOffsetY = (paperHeight * 8 - height) / 2;
                }
                // From here height is the y position of the next item; each helper draws at it and
                // returns how far to advance.
                height = defaultOffsetY;
                boolean hadPrinted = false;//是否有打印内容
                for (i = 0; i < size; i++) {
                    PrintContent.PrintItem printItem = printContent.getContents().get(i);
                    if (printItem.isImage()) {
                        height += printImage(printItem, i, buffer, height, paperWidth);
                        hadPrinted = true;
                    } else if (printItem.isTypeThree()) {
                        // These items draw a fixed line, leave the y position unchanged and do not
                        // count as printed content.
                        buffer.append(TsplCommands.drawLine((byte) 0, (byte) 50, (byte) 44));
                    } else if (printItem.isTypeSix()) {
                        height += printBarcode(printItem, i, buffer, height, paperWidth);
                        hadPrinted = true;
                    } else {
                        height += printTextLine(printItem, i, buffer, height, paperWidth);
                        hadPrinted = true;
                    }
                }
                // 有打印内容时才输出打印命令
                if (hadPrinted) {
                    // Sent only when some item set hadPrinted, so a job with no items or only line
                    // items gets setup commands but no print command.
                    buffer.append(LogUtils.encodeString(TsplCommands.printLabel(1, printContent.getCopies()), charsetName));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // An encoding failure stops adding commands; whatever was buffered so far is still
            // returned.
            e.printStackTrace();
        }
        try {
            Log.d("tag",new String(buffer.toByteArray(), charsetName));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return buffer.toByteArray();
    }

    private int printBarcode(PrintContent.PrintItem printItem, int i, ByteArrayBuffer buffer, int lastHeight, int width) {
        // barcode and type are required; if either is missing, the JSONException branch appends
        // nothing and returns height 0. height, narrow and wide default to 80, 2 and 4.
        String data = printItem.value.toString();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
            String barcode = jsonObject.getString("barcode");
            String type = jsonObject.getString("type");
            int barcodeHeight =  jsonObject.optInt("height", 80);
            int per1 = jsonObject.optInt("narrow", 2);
            int per2 = jsonObject.optInt("wide", 4);
            int x;
            int labelWidth = LogUtils.availableWidth(width);
            int barcodeWidth = measureBarcode(barcode, per1);
            // Center puts x at (available width - barcode width) / 2 and opposite at available
            // width - barcode width; nothing stops x going negative when the barcode is wider.
            switch (printItem.getLayoutAlignment()) {
                case ALIGN_NORMAL:
                default:
                    x = 10;
                    break;
                case ALIGN_CENTER:
                    // 计算居中
                    x = (labelWidth - barcodeWidth) / 2;
                    break;
                case ALIGN_OPPOSITE:
                    // 计算右对齐
                    x = labelWidth - barcodeWidth;
                    break;
            }
            StringBuilder contentSb = new StringBuilder(TsplCommands.barcode(x, lastHeight, type, barcodeHeight, 0, 0, per1, per2, barcode));
            if (null != buffer)
                buffer.append(LogUtils.encodeString(contentSb.toString(), charsetName));
            return barcodeHeight;
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private int printImage(PrintContent.PrintItem printItem, int i, ByteArrayBuffer buffer, int lastHeight, int width) {
        Bitmap bitmap = printItem.getBitmap();
        // The measuring pass needs only the bitmap height, so alignment and the image command are
        // skipped.
        if (null == buffer) {
            return bitmap.getHeight();
        }

        int x;
        int imageWidth = LogUtils.availableWidth(width);
        switch (printItem.getLayoutAlignment()) {
            case ALIGN_NORMAL:
            default:
                x = 10;
                break;
            case ALIGN_CENTER:
                // 计算居中
                x = (imageWidth - bitmap.getWidth()) / 2;
                break;
            case ALIGN_OPPOSITE:
                // 计算右对齐
                x = imageWidth - bitmap.getWidth();
                break;
        }
        buffer.append(TsplCommands.image(x, lastHeight, 0, bitmap));
        return bitmap.getHeight();
    }

    /**
     * 计算条码宽度
     *
     * @param barcode 原条码内容
     * @param per1    窄的宽度
     * @return 宽度
     */
    private int measureBarcode(String barcode, int per1) {
        // Counts digits and runs of digits or non-digits, then estimates 11 per non-digit, 5.5 per
        // digit, 11 per run plus 24, truncated to int before multiplying by the narrow width.
        // Example: "AB12" has 2 digits and 2 runs, giving 22 + 11 + 24 + 22 = 79, times 2 gives
        // 158; "123" gives 51.5, which truncates to 51, times 2 gives 102.
        Boolean before = null;
        int digit = 0;
        int wid = 0;
        for (int i = 0; i < barcode.length(); i++) {
            char c = barcode.charAt(i);
            boolean flag = Character.isDigit(c);
            if (flag) {
                digit++;
            }
            // before is null only at the first character, so an empty barcode has 0 runs and
            // measures 24 times the narrow width.
            if (null == before || !before.equals(flag)) {
                wid++;
            }
            before = flag;
        }
        return (int) ((barcode.length() - digit) * 11 + digit * 5.5 + 11 + 13 + wid * 11) * per1;
    }

    private int printTextLine(PrintContent.PrintItem printItem, int i, ByteArrayBuffer buffer, int lastHeight, int width) {
        StringBuilder contentSb = new StringBuilder();
        String content = printItem.value.toString();
        int labelWidth = LogUtils.availableWidth(width);
        int x, y = lastHeight;
        int scaleX = 1;//字符宽 倍数
        int scaleY;//字体高 倍数
        // Width is textWidthUnits times 12, and italic doubles it along with the horizontal scale.
        // Example: 10 units gives 120, or 240 when italic, and centered in an available width of
        // 320 that makes x = 40.
        int textWidth = LogUtils.textWidthUnits(content) * 12;
        int textLine;


        if (printItem.isItalicStyle()) {
            textWidth *= 2;
            scaleX = 2;
        }

        switch (printItem.getLayoutAlignment()) {
            case ALIGN_NORMAL:
            default:
                x = 10;
                break;
            case ALIGN_CENTER:
                // 计算居中
                x = (labelWidth - textWidth) / 2;
                break;
            case ALIGN_OPPOSITE:
                // 计算右对齐
                x = labelWidth - textWidth;
                break;
        }
        //判断是否加粗
        if (printItem.isBoldStyle()){
            // Bold doubles the vertical scale and the advance, 50 instead of 25; italic never
            // changes the advance.
            scaleY = 2;
            textLine = 50;
        }else {
            scaleY = 1;
            textLine = 25;
        }
        // The command is always built but appended only when a buffer is given, so both passes
        // return the same height.
        contentSb.append(TsplCommands.text(x, y, "TSS24.BF2", 0, scaleX, scaleY, content));
        if (null != buffer)
            buffer.append(LogUtils.encodeString(contentSb.toString(), charsetName));
        return textLine;
    }

    private void applySettings(PrintContent printContent, PrinterInfo printerInfo) {
        // Each size takes the content's value if nonzero, else the printer's if nonzero, else
        // keeps the field's current value.
        if (0 != printContent.getPaperWidth())
            paperWidth = printContent.getPaperWidth();
        else if (0 != printerInfo.getWidth())
            paperWidth = printerInfo.getWidth();

        if (0 != printContent.getPaperHeight())
            paperHeight = printContent.getPaperHeight();
        else if (0 != printerInfo.getHeight())
            paperHeight = printerInfo.getHeight();

        // Image enabled gives media mode 1 and feed enabled gives sensor mode 0; both go to
        // setMediaAndSensor in format.
        mediaMode = printContent.isImageEnabled() ? 1 : 0;
        sensorMode = printContent.isFeedEnabled() ? 0 : 1;
    }

}
