/*
 * Turns one receipt item into ESC/POS bytes, either as a rendered picture of its text or as text
 * commands with border, size, alignment and code page settings. getItemBytes picks the route: a
 * custom-width image when the content asks for text as bitmap and the text is not blank,
 * getTextImageBytes when any LogUtils check asks for a bitmap, and getTextCommandBytes otherwise.
 * Both builders measure against the inherited charsPerLine field.
 */
package app.print.encoder;

import android.graphics.Bitmap;
import android.text.Layout;

import escpos.EscPosCommands;
import textrender.LogUtils;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.util.ByteArrayBuffer;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class TextPrintCommands extends ReceiptEncoder {

    @Override
    public byte[] getItemBytes(PrinterInfo printerInfo, PrintContent.PrintItem printItem, PrintContent printContent) {
        String value = printItem.getText();

        // Only non-blank text goes to the custom-width image path when text-as-bitmap is on; null,
        // empty or all-space text falls through to the checks below.
        if (printContent.isTextAsBitmap() && null != value && !value.isEmpty() && !(value.trim().isEmpty())) {
            return getCustomWidthImageBytes(printerInfo, printItem, printContent.getPaperWidth(), printContent.getSuffix());
        }

        // Any one of these four checks is enough to send the text as an image instead of as
        // characters.
        if (LogUtils.needsBitmapForContent(value, printContent) || LogUtils.needsBitmap(value) || LogUtils.needsBitmapForLayout(value, printContent) || LogUtils.isSpecialScript(value)) {     //条形码、二维码、图片?
            return getTextImageBytes(printerInfo, printItem);
        } else {
            return getTextCommandBytes(printerInfo, printItem);
        }
    }

    @Override
    protected byte[] getTextImageBytes(PrinterInfo printerInfo, PrintContent.PrintItem printItem) {
        // Maps the layout alignment to the printer's alignment code: normal 0, center 1, opposite
        // 2; align starts at 0, so a value no case matches prints as normal.
        int align = 0;
        ByteArrayBuffer buffer = new ByteArrayBuffer(0);
        String value = printItem.getText();
        Layout.Alignment layout = printItem.getLayoutAlignment();
        switch (layout) {
            case ALIGN_NORMAL:
                align = 0;
                break;
            case ALIGN_CENTER:
                align = 1;
                break;
            case ALIGN_OPPOSITE:
                align = 2;
                break;
        }
        boolean italic = false;
        // Byte rendering passes the rendered pixel bytes and the alignment to bitImageData in one
        // call; otherwise a Bitmap is drawn and sent by one of two bitmap commands.
        if (LogUtils.useByteRendering()) {
            // Italic is dropped for text that LogUtils.isSpecialScript accepts, while bold is
            // passed through as set.
            if (printItem.isItalicStyle() && !LogUtils.isSpecialScript(value))
                italic = true;
            byte[] bytes = EscPosCommands.bitImageData(LogUtils.renderTextBytes(value, italic, printItem.isBoldStyle(), charsPerLine), charsPerLine, (byte) align);
            buffer.append(bytes);
        } else {
            if (printItem.isItalicStyle() && !LogUtils.isSpecialScript(value))
                italic = true;
            Bitmap bitmap = LogUtils.renderTextBitmap(value, italic, printItem.isBoldStyle(), charsPerLine);
            // Raster-capable printers get a separate align command before the raster image,
            // whereas bitImage takes the alignment as an argument.
            if (printerInfo.isSupportRaster()) {
                buffer.append(EscPosCommands.align((byte) align));
                buffer.append(EscPosCommands.rasterBitmap(bitmap, charsPerLine));
            } else {
                buffer.append(EscPosCommands.bitImage(bitmap, charsPerLine, (byte) align));
            }
        }
        return buffer.toByteArray();
    }


    @Override
    public byte[] getTextCommandBytes(PrinterInfo printerInfo, PrintContent.PrintItem printItem) {
        ByteArrayBuffer buffer = new ByteArrayBuffer(0);
        // The initialize command goes first, so the border, size and alignment commands below
        // follow it.
        buffer.append(EscPosCommands.initialize());

        if (printItem.isLargeFont())
            buffer.append(EscPosCommands.border((byte) 1));
        else
            buffer.append(EscPosCommands.border((byte) 0));

        // Size is set to 0 and then set again from the style flags: bold and italic 0x11, bold
        // only 0x01, italic only 0x10, neither 0x00.
        buffer.append(EscPosCommands.characterSize((byte) 0));
        if (printItem.isBoldStyle() && printItem.isItalicStyle()) {
            buffer.append(EscPosCommands.characterSize((byte) 0x11));
        } else if (printItem.isBoldStyle() && !printItem.isItalicStyle()) {
            buffer.append(EscPosCommands.characterSize((byte) 0x01));
        } else if (!printItem.isBoldStyle() && printItem.isItalicStyle()) {
            buffer.append(EscPosCommands.characterSize((byte) 0x10));
        } else {
            buffer.append(EscPosCommands.characterSize((byte) 0x00));
        }

        Layout.Alignment layout = printItem.getLayoutAlignment();
        // Uses the same 0, 1, 2 alignment codes as the image path; no align command is added for
        // any other value.
        if (layout.compareTo(Layout.Alignment.ALIGN_NORMAL) == 0) {
            buffer.append(EscPosCommands.align((byte) 0));
        } else if (layout.compareTo(Layout.Alignment.ALIGN_OPPOSITE) == 0) {
            buffer.append(EscPosCommands.align((byte) 2));
        } else if (layout.compareTo(Layout.Alignment.ALIGN_CENTER) == 0) {
            buffer.append(EscPosCommands.align((byte) 1));
        }

        try {
            String value = printItem.getText();

            // 阿拉伯语内容要特殊处理
            if (printItem.isTypeZero()) {
                // The text is bracketed by entering code page mode and selecting the printer's
                // start table, and afterwards by selecting its end table and leaving code page
                // mode.
                buffer.append(EscPosCommands.enterCodePage());
                buffer.append(EscPosCommands.codeTable((byte) printerInfo.getArabicStartCodeTable()));
                buffer.append(value.getBytes(Charset.forName("cp864")));    // 阿拉伯语的代码页
                buffer.append(EscPosCommands.codeTable((byte) printerInfo.getArabicEndCodeTable()));
                buffer.append(EscPosCommands.exitCodePage());
                //处理泰语
            } else if (printItem.isWide()) {
                buffer.append(EscPosCommands.enterCodePage());
                buffer.append(EscPosCommands.codeTable((byte) printerInfo.getThaiStartCodeTable()));
                buffer.append(value.getBytes(Charset.forName("cp874")));    // 泰语的代码页
                buffer.append(EscPosCommands.codeTable((byte) printerInfo.getThaiEndCodeTable()));
                buffer.append(EscPosCommands.exitCodePage());
            } else {
                // Other text is encoded as GB2312 by charset name, the only call in this block
                // that can throw UnsupportedEncodingException.
                buffer.append(value.getBytes("GB2312"));
            }

            // A line feed follows the text unless countLines (second argument 2 for italic, else
            // 0) equals maxCharsPerLine for charsPerLine.
            if (LogUtils.countLines(value, printItem.isItalicStyle() ? 2 : 0) != LogUtils.maxCharsPerLine(charsPerLine))
                buffer.append(EscPosCommands.lineFeed());
        } catch (UnsupportedEncodingException e) {
            // On that encoding failure the caller gets null instead of the partly built commands.
            return null;
        }

        return buffer.toByteArray();
    }

}
