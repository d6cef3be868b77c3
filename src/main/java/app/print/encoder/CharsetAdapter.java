/*
 * Rewrites the flags of plain text items and passes the new content to the wrapped formatter.
 * Images and items of types three and four are copied as they are. Type-one text gets a new item
 * with its text, its type and remapped flags. Items of any other type are not added, so the
 * delegate never sees them.
 */
package app.print.encoder;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintFormatter;
import com.ixsalia.print.model.PrinterInfo;

import textrender.FlagUtils;

/**
 * Remaps the flags of text items before delegating to the printer.
 */
public class CharsetAdapter implements PrintFormatter {

    private final PrintFormatter printer;

    public CharsetAdapter(PrintFormatter printer) {
        this.printer = printer;
    }

    private PrintContent convertContent(PrintContent printContent) {
        PrintContent.PrintContentBuilder builder = new PrintContent.PrintContentBuilder();
        for (int i = 0, size = printContent.getContents().size(); i < size; i++) {
            PrintContent.PrintItem item = printContent.getContents().get(i);
            int flags = item.getFlags();
            int type = item.getType();
            if (item.isImage()) {
                builder.addItem(item);
            } else if (item.isTypeThree()) {
                builder.addItem(item);
            } else if (item.isTypeFour()) {
                builder.addItem(item);
            } else if (item.isTypeOne()) {

                // The remapping itself is left to FlagUtils.remap with the arguments 4 and 5, and
                // the item type is kept.
                final int mask = mapSize(flags);
                builder.addItem(new PrintContent.PrintItem(item.getText(), mask, type));
            }
        }

        // Only the copy count is carried over from the source content.
        builder.setCopies(printContent.getCopies());
        return builder.build();
    }

    private int mapSize(int size) {
        return FlagUtils.remap(size, 4, 5);
    }

    @Override
    public byte[] format(PrintContent printContent, PrinterInfo printerInfo) {
        return printer.format(convertContent(printContent), printerInfo);
    }
}
