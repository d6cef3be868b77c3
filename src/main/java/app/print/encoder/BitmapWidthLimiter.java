/*
 * Narrows every image wider than the line limit to exactly that width, keeping its aspect ratio,
 * then hands the rebuilt content to the wrapped formatter. scaleBitmaps copies items in order into
 * a new builder. Non-image items pass through unchanged, wider images are replaced by a filtered
 * scaled copy, and image items whose bitmap is null are left out. Narrower images keep their
 * bitmap but are wrapped in a new item with the same flags and type.
 */
package app.print.encoder;

import android.graphics.Bitmap;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintFormatter;
import com.ixsalia.print.model.PrinterInfo;

/**
 * 如果bitmap 的width 大于 maxPhysicalNumberPerLine , 用这个scale 委托给printer
 */
public class BitmapWidthLimiter implements PrintFormatter {

    private final PrintFormatter printer;
    private final int maxPhysicalNumberPerLine;

    public BitmapWidthLimiter(PrintFormatter printer, int maxPhysicalNumberPerLine) {
        this.printer = printer;
        this.maxPhysicalNumberPerLine = maxPhysicalNumberPerLine;
    }

    private PrintContent scaleBitmaps(PrintContent printContent) {
        PrintContent.PrintContentBuilder builder = new PrintContent.PrintContentBuilder();
        for (int i = 0, size = printContent.getContents().size(); i < size; i++) {
            PrintContent.PrintItem item = printContent.getContents().get(i);
            int flags = item.getFlags();
            int type = item.getType();
            if (item.isImage()) {
                Bitmap bitmap = item.getBitmap();
                if (bitmap != null) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();

                    if (width > maxPhysicalNumberPerLine) {
                        // Example: with a limit of 384 and an 800×1000 bitmap the ratio is 0.48,
                        // so the copy is 384×480. The scaled height is truncated and never drops
                        // below 1 pixel.
                        double ratio = (double) maxPhysicalNumberPerLine / (double) width;
                        int scaledHeight = Math.max(1, (int) ((double) height * ratio));
                        bitmap = Bitmap.createScaledBitmap(bitmap, maxPhysicalNumberPerLine, scaledHeight, true);
                    }

                    builder.addItem(new PrintContent.PrintItem(bitmap, flags, type));
                }
            } else {
                builder.addItem(item);
            }
        }
        // Only the copy count is carried over from the source content.
        builder.setCopies(printContent.getCopies());
        return builder.build();
    }

    @Override
    public byte[] format(PrintContent printContent, PrinterInfo printerInfo) {
        return printer.format(scaleBitmaps(printContent), printerInfo);
    }
}
