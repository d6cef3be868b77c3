package app.print.encoder;

import android.graphics.Bitmap;

import java.util.regex.Pattern;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintFormatter;
import com.ixsalia.print.model.PrinterInfo;

/**
 * 用循环字符串 委托给printer
 */
public class TextReplacingPrinter implements PrintFormatter {

    private final PrintFormatter printer;
    private final String searchText;
    private final String replacement;

    public TextReplacingPrinter(PrintFormatter printer, String searchText, String replacement) {
        this.printer = printer;
        this.searchText = searchText;
        this.replacement = replacement;
    }

    /**
     * Rebuilds the content. Image items are re-created from their bitmap and dropped if it is
     * null. Types three and four are kept as they are, and type one text may be rewritten. Items
     * of any other kind are left out.
     */
    private PrintContent replaceText(PrintContent printContent) {
        PrintContent.PrintContentBuilder builder = new PrintContent.PrintContentBuilder();
        for (int i = 0, size = printContent.getContents().size(); i < size; i++) {
            PrintContent.PrintItem item = printContent.getContents().get(i);
            int flags = item.getFlags();
            int type = item.getType();
            if (item.isImage()) {
                Bitmap bitmap = item.getBitmap();
                if (bitmap != null) {
                    builder.addItem(new PrintContent.PrintItem(bitmap, flags, type));
                }
            } else if (item.isTypeThree()) {
                builder.addItem(item);
            } else if (item.isTypeFour()) {
                builder.addItem(item);
            } else if (item.isTypeOne()) {
                String text = item.getText();
                // Replacement happens only when searchText occurs ten times in a row, and then
                // every occurrence is replaced, not just that run. With searchText "-" the text
                // must contain "----------". searchText is matched literally, while replaceAll
                // gives '$' and '\' in replacement special meaning.
                if (text.contains(repeat(this.searchText, 10))) {
                    text = text.replaceAll(Pattern.quote(searchText), replacement);
                }
                builder.addItem(new PrintContent.PrintItem(text, flags, type));
            }
        }

        // Only the copy count is carried over from the source content.
        builder.setCopies(printContent.getCopies());
        return builder.build();
    }

    /**
     * A count of 0 gives an empty string.
     */
    private String repeat(String str, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(str);
        }
        return sb.toString();
    }

    @Override
    public byte[] format(PrintContent printContent, PrinterInfo printerInfo) {
        return printer.format(replaceText(printContent), printerInfo);
    }
}
