/*
 * Turns a settled or takeaway order plus the receipt settings into one PrintContent by appending
 * items to a PrintContentBuilder from top to bottom. build picks the header, product and total
 * sections by order type. The inner Receipt carries the builder, the column count, the text sizes
 * and a running subtotal. The product section adds each line's amount to that subtotal and the
 * total section prints it, so lines must run before totals. Order fields arrive as loose map
 * values, which string and number turn into text and doubles, treating missing or unparsable
 * values as empty or zero.
 */
package builder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixsalia.print.PrintJobFactory;
import com.ixsalia.print.PrintSettingsProviderFactory;
import com.ixsalia.print.PrintTypes;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.orders.SettleOrderDetail;
import com.ixsalia.print.orders.TakeawayOrderDetail;
import com.ixsalia.print.usage.receipt.model.ReceiptPrintSettings;
import com.ixsalia.printmodule.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.util.NumberFormatter;
import textrender.LogUtils;

/**
 * Lays out the receipt of an order: logo, title, tax title, order number, table, each product
 * line with its options and set products, subtotal, taxes, service charge, rounding, total,
 * payment, footer and QR code, then the bottom blank lines and a cut. The receipt settings give
 * the paper width, the text sizes, which product names and prices show, and the images.
 */
public class ReceiptJobBuilder {
    /**
     * Widths of the quantity and amount columns at the right of a product line, in the units of
     * LogUtils.textWidthUnits; together they take 15.
     */
    private static final int QTY_COLUMNS = 5;
    private static final int AMOUNT_COLUMNS = 10;

    protected final Context context;

    public ReceiptJobBuilder(Context context) {
        this.context = context;
    }

    public Collection<String> getPrintTypes() {
        return PrintTypes.PrintTypeGroups.receiptTypes;
    }

    /**
     * The stored settings of the print type's usage.
     */
    public PrintJobFactory.SettingsResolver getSettingsResolver() {
        // The loader is created once and shared by every request the returned resolver answers.
        final PrintJobFactory.PrintSettingsLoader loader = PrintSettingsProviderFactory.createProvider(context);
        return request -> new PrintJobFactory.SettingsResolver.Result(
                loader.loadSettings(new PrintJobFactory.PrintSettingsLoader.PrintContext(request.printType)).settings);
    }

    public List<PrintContent> buildContents(SettleOrderDetail order, String printType) throws Exception {
        // The resolved settings are cast to ReceiptPrintSettings, so a print type whose settings
        // are of another class throws ClassCastException here.
        Object settings = getSettingsResolver().resolve(new PrintJobFactory.SettingsResolver.Request(printType)).settings;
        return Collections.singletonList(build(order, (ReceiptPrintSettings) settings));
    }

    public PrintContent build(SettleOrderDetail order, ReceiptPrintSettings settings) {
        Receipt receipt = new Receipt(settings);
        receipt.image(settings.getLogoType(), settings.getLogo());
        if (!isBlank(settings.getTitle())) {
            // A big title prints at size 3, double width and height; any other title size prints
            // normal, and both are centred.
            receipt.text(settings.getTitle(), settings.getTitleFontSize() == ReceiptPrintSettings.FONT_SIZE_BIG ? 3 : 0, 1);
        }
        if (!isBlank(settings.getTaxTitle())) {
            receipt.text(settings.getTaxTitle(), receipt.bodySize, 1);
        }
        // TakeawayOrderDetail is tested first because it also passes as a SettleOrderDetail; the
        // settle branch takes every other order.
        if (order instanceof TakeawayOrderDetail) {
            takeawayHeader(receipt, (TakeawayOrderDetail) order);
            receipt.separator();
            takeawayLines(receipt, (TakeawayOrderDetail) order);
            receipt.separator();
            takeawayTotals(receipt, (TakeawayOrderDetail) order);
        } else {
            settleHeader(receipt, order);
            receipt.separator();
            settleLines(receipt, order);
            receipt.separator();
            settleTotals(receipt, order);
        }
        receipt.separator();
        if (!isBlank(settings.getBottom())) {
            receipt.text(settings.getBottom(), receipt.bodySize, 1);
        }
        // The QR image follows the footer, and its own setting decides whether it shows.
        receipt.image(settings.getQrCodeType(), settings.getQrcode());
        // Adds one item per configured bottom line; zero or a negative count adds none.
        for (int i = 0; i < settings.getBottomLines(); i++) {
            receipt.builder.addItem(new PrintContent.PrintItem("", 0, 5));
        }
        receipt.builder.addItem(new PrintContent.PrintItem("", 0, 3));
        return receipt.builder.build();
    }

    private void settleHeader(Receipt receipt, SettleOrderDetail order) {
        // The day sequence wins as the big order number; e.g. daySeq "12" and orderNo "A9" print
        // "12" large and then "A9" small below it.
        String number = isBlank(order.daySeq) ? order.orderNo : order.daySeq;
        if (!isBlank(number)) {
            receipt.text(context.getString(R.string.order_no, number), 3, 1);
        }
        // A table number the customer entered takes precedence, and it prints only when the order
        // asks for one.
        String table = isBlank(order.customerTableNumber) ? order.tableNumber : order.customerTableNumber;
        if (order.isNeedWriteTableNumber && !isBlank(table)) {
            receipt.text(context.getString(R.string.table_number_no, table), 1, 1);
        }
        if (!isBlank(order.daySeq) && !isBlank(order.orderNo)) {
            receipt.text(order.orderNo, receipt.bodySize, 0);
        }
        receipt.textIfAny(order.billNumber);
        receipt.textIfAny(order.terminalName);
        // orderCreateTime wins when positive, otherwise the Date field is used; with neither, the
        // time line is left out.
        long time = order.orderCreateTime > 0 ? order.orderCreateTime : order.time != null ? order.time.getTime() : 0;
        if (time > 0) {
            // A new formatter on each call, in the device's default time zone with US digits.
            receipt.text(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time)), receipt.bodySize, 0);
        }
    }

    private void settleLines(Receipt receipt, SettleOrderDetail order) {
        // first suppresses the blank line before the first top-level product, so spacing only goes
        // between products.
        boolean first = true;
        for (HashMap<String, Object> item : order.items) {
            String name = receipt.productName(string(item.get("sProductName")), string(item.get("sSecondProductName")));
            double qty = number(item.get("nProductQty"));
            double amount = number(item.get("fAmount"));
            // Set children print under the line before them, with no spacing, and add nothing to
            // the subtotal; parseBoolean accepts "true" in any case.
            if (Boolean.parseBoolean(string(item.get("isMealSetChild")))) {
                receipt.child(name, qty);
                continue;
            }
            if (!first) {
                receipt.blankLine();
            }
            first = false;
            // Only top-level amounts are summed; e.g. lines of 4.50 and 3.00 plus a set child give
            // a subtotal of 7.50.
            receipt.subtotal += amount;
            receipt.item(name, qty, amount);
            double price = number(item.get("fPrice"));
            if (receipt.settings.getPriceType() == ReceiptPrintSettings.UNIT_PRICE) {
                receipt.row("  " + context.getString(R.string.receipt_preview_show_unit_price_label), money(price), receipt.bodySize);
            } else if (receipt.settings.getPriceType() == ReceiptPrintSettings.ORIGINAL_PRICE) {
                double original = number(item.get("fDbOrigPrice"));
                // The original price shows only when it is above the sold price; e.g. fDbOrigPrice
                // 10 and fPrice 8 show 10, while equal prices show nothing.
                if (original > price) {
                    receipt.row("  " + context.getString(R.string.receipt_preview_show_original_price_label), money(original), receipt.bodySize);
                }
            }
        }
    }

    private void settleTotals(Receipt receipt, SettleOrderDetail order) {
        // The sales amount is the subtotal summed from the lines, not a field of the order.
        receipt.row(context.getString(R.string.sales_amount), money(receipt.subtotal), receipt.bodySize);
        // Per-tax rows replace the single tax row; totalGst prints only when there is no tax list
        // and it is nonzero.
        if (!receipt.taxes(order.appliedTaxesArray) && order.totalGst != 0) {
            receipt.row(context.getString(R.string.tax), money(order.totalGst), receipt.bodySize);
        }
        if (order.serviceCharge != 0) {
            receipt.row(context.getString(R.string.service_charge), money(order.serviceCharge), receipt.bodySize);
        }
        if (order.rounding != 0) {
            receipt.row(context.getString(R.string.rounding), money(order.rounding), receipt.bodySize);
        }
        // The total prints at size 1 whatever the body size, and the payment row repeats the
        // amount actually received.
        receipt.row(context.getString(R.string.total), money(order.actualReceive), 1);
        if (!isBlank(order.payType)) {
            receipt.row(order.payType, money(order.actualReceive), receipt.bodySize);
        }
        if (order.isCheckFail) {
            receipt.text(context.getString(R.string.pay_fail), 1, 1);
        }
    }

    private void takeawayHeader(Receipt receipt, TakeawayOrderDetail order) {
        // The serial number wins as the big number and the bill number then follows in small text;
        // without a serial, the bill number is itself the big number.
        String number = isBlank(order.serialNumber) ? order.billNumber : order.serialNumber;
        if (!isBlank(number)) {
            receipt.text(context.getString(R.string.order_no, number), 3, 1);
        }
        if (!isBlank(order.serialNumber)) {
            receipt.textIfAny(order.billNumber);
        }
        receipt.textIfAny(order.createTime);
        receipt.textIfAny(order.deliveryTime);
        receipt.textIfAny(order.name);
        receipt.textIfAny(order.mobile);
        receipt.textIfAny(order.address);
        receipt.textIfAny(order.note);
    }

    private void takeawayLines(Receipt receipt, TakeawayOrderDetail order) {
        // A takeaway order without a product list prints no lines and leaves the subtotal at zero.
        if (order.productList == null) {
            return;
        }
        boolean first = true;
        for (HashMap<String, String> product : order.productList) {
            if (!first) {
                receipt.blankLine();
            }
            first = false;
            double amount = number(product.get("amount"));
            receipt.subtotal += amount;
            receipt.item(receipt.productName(string(product.get("name")), string(product.get("name2"))),
                    number(product.get("quantity")), amount);
            // Second taste names are used only for second-name display and only when present.
            // Otherwise the first taste names are used, and failing those, the attribute names
            // from the JSON.
            String options = receipt.settings.getProductNameDisplayType() == ReceiptPrintSettings.PRODUCT_NAME_DISPLAY_TYPE_SECOND
                    && !isBlank(string(product.get("secondTasteNames"))) ? string(product.get("secondTasteNames")) : string(product.get("tasteNames"));
            if (isBlank(options)) {
                options = attributeNames(string(product.get("productAttributeRuleEntities")));
            }
            if (!isBlank(options)) {
                receipt.text("  (" + options + ")", receipt.bodySize, 0);
            }
            String set = string(product.get("mealsetDetail"));
            // The set's content arrives as one text and prints as one indented line per line
            // break.
            if (!isBlank(set)) {
                receipt.text("  - " + set, receipt.bodySize, 0);
            }
        }
    }

    private void takeawayTotals(Receipt receipt, TakeawayOrderDetail order) {
        receipt.row(context.getString(R.string.sales_amount), money(receipt.subtotal), receipt.bodySize);
        JSONArray taxes = new JSONArray();
        // Each map value is one tax as JSON; a value that does not parse is logged and skipped,
        // and the rest still print.
        if (order.taxOfSettement != null) {
            for (String tax : order.taxOfSettement.values()) {
                try {
                    taxes.put(new JSONObject(tax));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!receipt.taxes(taxes) && order.totalGst != 0) {
            receipt.row(context.getString(R.string.tax), money(order.totalGst), receipt.bodySize);
        }
        if (order.serviceAmount != 0) {
            receipt.row(context.getString(R.string.service_charge), money(order.serviceAmount), receipt.bodySize);
        }
        // rounding is read through number, so a text value such as "-0.02" works, and an
        // unreadable one counts as zero and is left out.
        if (number(order.rounding) != 0) {
            receipt.row(context.getString(R.string.rounding), money(number(order.rounding)), receipt.bodySize);
        }
        receipt.row(context.getString(R.string.total), money(order.amount), 1);
        if (!isBlank(order.payType)) {
            // The payment row shows the received amount, or the order amount when no received
            // amount is recorded.
            receipt.row(order.payType, money(order.received != 0 ? order.received : order.amount), receipt.bodySize);
        }
    }

    /**
     * Joins the non-blank name fields of a JSON array of objects with ", "; e.g. names "Hot", ""
     * and "Large" give "Hot, Large". Malformed JSON keeps the names read before the error.
     */
    private static String attributeNames(String json) {
        if (isBlank(json)) {
            return "";
        }
        StringBuilder names = new StringBuilder();
        try {
            JSONArray attributes = new JSONArray(json);
            for (int i = 0; i < attributes.length(); i++) {
                String name = attributes.getJSONObject(i).optString("name");
                if (!isBlank(name)) {
                    names.append(names.length() > 0 ? ", " : "").append(name);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return names.toString();
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * The text of a map value; null and "null" are empty.
     */
    private static String string(Object value) {
        return value == null || "null".equals(value.toString()) ? "" : value.toString();
    }

    private static double number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            // Commas are treated as thousands separators, so "1,234.50" reads as 1234.5; blank or
            // unparsable text gives 0.
            return Double.parseDouble(string(value).replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Amounts and quantities differ only in the flags passed to NumberFormatter.formatValue.
     */
    private static String money(double value) {
        return NumberFormatter.INSTANCE.formatValue(value, true, true);
    }

    private static String quantity(double value) {
        return NumberFormatter.INSTANCE.formatValue(value, false, false);
    }

    /**
     * One receipt being laid out. Sizes are those of PrintContentBuilder.addTextWithSize: 0
     * normal, 1 double height, 2 double width, 3 both; alignments 0 left, 1 centre, 2 right.
     */
    private class Receipt {
        final ReceiptPrintSettings settings;
        final PrintContent.PrintContentBuilder builder = new PrintContent.PrintContentBuilder();
        /**
         * Characters per line for the paper width; all padding, rows and separators are measured
         * against it.
         */
        final int columns;
        final int bodySize;
        final int productSize;
        /**
         * Running sum of top-level product amounts, read later by the total section.
         */
        double subtotal;

        Receipt(ReceiptPrintSettings settings) {
            this.settings = settings;
            builder.setPaperWidth(settings.getWidth());
            // Printing text as images draws every line as a bitmap (see ReceiptEncoder).
            builder.setTextAsBitmap(settings.isUseTextBitmap());
            // textrender.LogUtils, not app.common.LogUtils, supplies the column count and the text
            // widths.
            columns = LogUtils.maxCharsPerLine(settings.getWidth());
            // Font type 2 makes ordinary text double height; every other type keeps it normal.
            bodySize = settings.getFontType() == 2 ? 1 : 0;
            // Product lines go double height when their own font size is big; otherwise they
            // follow the body size.
            productSize = settings.getProductFontSize() == ReceiptPrintSettings.FONT_SIZE_BIG ? 1 : bodySize;
        }

        void text(String text, int size, int align) {
            // Each line break becomes its own item with the same size and alignment; split drops
            // trailing empty lines.
            for (String line : text.split("\n")) {
                builder.addTextWithSizeAndAlign(line, size, align);
            }
        }

        void textIfAny(String text) {
            if (!isBlank(text)) {
                text(text, bodySize, 0);
            }
        }

        void separator() {
            // A full-width line of dashes, e.g. 32 dashes on paper of 32 columns.
            builder.addDefaultText(repeat('-', columns));
        }

        /**
         * The space left between products (none, a half line or a full line).
         */
        void blankLine() {
            // The small gap wraps an empty line between two PrintItems; any other type adds
            // nothing.
            if (settings.getProductBlankLineType() == ReceiptPrintSettings.PRODUCT_BIG_BLANK_LINE) {
                builder.addTextWithSize("", bodySize);
            } else if (settings.getProductBlankLineType() == ReceiptPrintSettings.PRODUCT_SMALL_BLANK_LINE) {
                builder.addItem(new PrintContent.PrintItem("", 12, 8));
                builder.addTextWithSize("", bodySize);
                builder.addItem(new PrintContent.PrintItem("", 30, 8));
            }
        }

        /**
         * The first or the second product name, or both on two lines, as the settings say.
         */
        String productName(String name, String secondName) {
            switch (settings.getProductNameDisplayType()) {
                case ReceiptPrintSettings.PRODUCT_NAME_DISPLAY_TYPE_FIRST:
                    return name;
                case ReceiptPrintSettings.PRODUCT_NAME_DISPLAY_TYPE_SECOND:
                    return isBlank(secondName) ? name : secondName;
                default:
                    // Both-names mode puts the second name on its own line unless it is blank or
                    // equals the first, e.g. "Tea" and "Chai" give two lines.
                    return isBlank(secondName) || secondName.equals(name) ? name : name + "\n" + secondName;
            }
        }

        /**
         * Name, quantity and amount in columns; a name too long for its column gets lines of
         * its own above them.
         */
        void item(String name, double qty, double amount) {
            // Quantity and amount are right-aligned in 5 and 10 units, giving a tail 15 units
            // wide.
            String numbers = pad(quantity(qty), QTY_COLUMNS) + pad(money(amount), AMOUNT_COLUMNS);
            String[] lines = name.split("\n");
            String last = lines[lines.length - 1];
            // Every name line but the last prints alone; only the last can share its line with the
            // numbers.
            for (int i = 0; i < lines.length - 1; i++) {
                builder.addTextWithSize(lines[i], productSize);
            }
            // Trace: with 32 columns, last line "Coffee" at 6 units and numbers at 15 units, 21 <
            // 32, so 11 spaces go between. A name of 17 units gives 32, which is not below 32, so
            // the numbers drop to a right-aligned line of their own.
            if (LogUtils.textWidthUnits(last) + LogUtils.textWidthUnits(numbers) < columns) {
                builder.addTextWithSize(last + repeat(' ', columns - LogUtils.textWidthUnits(last) - LogUtils.textWidthUnits(numbers)) + numbers, productSize);
            } else {
                builder.addTextWithSize(last, productSize);
                builder.addTextWithSize(pad(numbers, columns), productSize);
            }
        }

        /**
         * A product of a set, indented under the set.
         */
        void child(String name, double qty) {
            for (String line : name.split("\n")) {
                // Each name line gets the indent and the quantity suffix.
                builder.addTextWithSize("  - " + line + " x" + quantity(qty), bodySize);
            }
        }

        /**
         * A label on the left and a value on the right of one line, or of two when they do not
         * fit.
         */
        void row(String label, String value, int size) {
            // Double-width sizes 2 and 3 fit half as many characters, e.g. 16 of 32 columns.
            int width = size >= 2 ? columns / 2 : columns;
            int used = LogUtils.textWidthUnits(label) + LogUtils.textWidthUnits(value);
            // Strictly less keeps at least one space between label and value.
            if (used < width) {
                builder.addTextWithSize(label + repeat(' ', width - used) + value, size);
            } else {
                builder.addTextWithSize(label, size);
                builder.addTextWithSize(pad(value, width), size);
            }
        }

        /**
         * One line per tax; false when there are none.
         */
        boolean taxes(JSONArray taxes) {
            if (taxes == null || taxes.length() == 0) {
                return false;
            }
            for (int i = 0; i < taxes.length(); i++) {
                JSONObject tax = taxes.optJSONObject(i);
                // Non-object entries are skipped, yet the method still returns true for a
                // non-empty array, so the caller's single tax row does not print.
                if (tax == null) {
                    continue;
                }
                String name = tax.optString("taxName", context.getString(R.string.tax));
                double rate = tax.optDouble("taxValue", 0);
                // A rate of zero, or a missing one, leaves the name without a percentage.
                if (rate > 0) {
                    name += " " + quantity(rate) + "%";
                }
                row(name, money(tax.optDouble("amountOfTax", 0)), bodySize);
            }
            return true;
        }

        /**
         * The image saved for a logo or QR code setting, centred; nothing when none is set or
         * the file cannot be read.
         */
        void image(int type, String path) {
            if (type == ReceiptPrintSettings.IMAGE_NONE || isBlank(path)) {
                return;
            }
            // decodeFile returns null for a missing or unreadable file, which skips the image;
            // alignment 1 centres it.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                builder.addImage(bitmap, 1);
            }
        }
    }

    private static String pad(String text, int width) {
        // Left-pads to the width; text as wide or wider comes back unchanged, and text of 4 units
        // in a width of 10 gains 6 spaces.
        return repeat(' ', Math.max(0, width - LogUtils.textWidthUnits(text))) + text;
    }

    private static String repeat(char c, int count) {
        // A count of zero or less gives an empty string.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append(c);
        }
        return text.toString();
    }
}
