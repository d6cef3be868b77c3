/*
 * Tree of ViewBinder holders mirroring the receipt settings layout. Binding the root binds Content
 * and Preview, Content binds each of its rows, and each Row binds its label and value. Every
 * holder finds its view by id under its parent's view, so bind must run on the root view before
 * any holder's view is used, and each id must exist under the view it is looked up in. Row's type
 * parameter fixes the class of the value view, such as EditText for typed text and CompoundButton
 * for the switch.
 */
package com.ixsalia.print.setting.usage.receipt;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.printmodule.R;

import binding.ViewBinder;

/**
 * The views of the receipt settings screen: the rows of settings (content) and the receipt
 * preview. Each row is clickable and holds a label and a value (layout ids label and value).
 */
public class ReceiptLayout extends ViewBinder<View> {
    public static final int LAYOUT_ID = R.layout.activity_receipt_preview;

    public final Content content = new Content(R.id.receipt_content);
    public final Preview preview = new Preview(R.id.receipt_preview);

    /**
     * The root id is kept by ViewBinder and read back through getRootId.
     */
    public ReceiptLayout(int rootId) {
        super(rootId);
    }

    public int getRootId() {
        return getId();
    }

    @Override
    public void bind(View view) {
        // The root is bound first; the children are then searched below it only, not in the whole
        // window.
        super.bind(view);
        content.bind(view.findViewById(content.getId()));
        preview.bind(view.findViewById(preview.getId()));
    }

    public static class Row<V extends View> extends ViewBinder<View> {
        /**
         * Every row uses the same label and value ids, which is why each row looks them up under
         * its own view rather than under the root.
         */
        public final ViewBinder<TextView> label = new ViewBinder<>(R.id.label);
        public final ViewBinder<V> value = new ViewBinder<>(R.id.value);

        Row(int id) {
            super(id);
        }

        @Override
        public void bind(View view) {
            super.bind(view);
            label.bind(view.findViewById(label.getId()));
            value.bind(view.findViewById(value.getId()));
        }
    }

    public static class Content extends ViewBinder<View> {
        public final Row<TextView> width = new Row<>(R.id.receipt_width);
        public final Row<TextView> copies = new Row<>(R.id.receipt_copies);
        public final Row<TextView> delay = new Row<>(R.id.receipt_delay);
        public final Row<TextView> logo = new Row<>(R.id.receipt_logo);
        public final Row<EditText> taxTitle = new Row<>(R.id.receipt_tax_title);
        public final Row<EditText> title = new Row<>(R.id.receipt_title);
        public final Row<TextView> titleSize = new Row<>(R.id.receipt_title_size);
        public final Row<TextView> addressSize = new Row<>(R.id.receipt_address_size);
        public final Row<TextView> productName = new Row<>(R.id.receipt_product_name);
        public final Row<CompoundButton> textBitmap = new Row<>(R.id.receipt_text_bitmap);
        public final Row<TextView> fontSize = new Row<>(R.id.receipt_font_size);
        public final Row<TextView> fontType = new Row<>(R.id.receipt_font_type);
        public final Row<TextView> priceType = new Row<>(R.id.receipt_price_type);
        public final Row<TextView> columnType = new Row<>(R.id.receipt_column_type);
        public final Row<TextView> qrcode = new Row<>(R.id.receipt_qrcode);
        public final Row<EditText> footer = new Row<>(R.id.receipt_footer);
        public final Row<TextView> bottomLines = new Row<>(R.id.receipt_bottom_lines);
        public final ViewBinder<View> fontToggle = new ViewBinder<>(R.id.receipt_font_toggle);

        Content(int id) {
            super(id);
        }

        @Override
        public void bind(View view) {
            super.bind(view);
            // A member is bound only if it appears in this array; a field left out of it is never
            // bound.
            for (ViewBinder<?> item : new ViewBinder<?>[]{width, copies, delay, logo, taxTitle, title, titleSize,
                    addressSize, productName, textBitmap, fontSize, fontType, priceType, columnType, qrcode,
                    footer, bottomLines, fontToggle}) {
                item.bind(view.findViewById(item.getId()));
            }
        }
    }

    public static class Preview extends ViewBinder<View> {
        public final ViewBinder<TextView> text = new ViewBinder<>(R.id.receipt_preview_text);

        Preview(int id) {
            super(id);
        }

        @Override
        public void bind(View view) {
            super.bind(view);
            // The preview text is looked up under the preview view and is the only child bound
            // there.
            text.bind(view.findViewById(text.getId()));
        }
    }
}
