/*
 * Runs the receipt print settings screen, where each row of the bound ReceiptLayout opens a list
 * dialog or takes text, and each choice goes to ReceiptPresenter. The presenter holds this
 * activity as its PrintView and calls the setters here to update row labels and the preview.
 * onCreate has to load the font-type arrays, bind the layout and create the presenter before it
 * sets up the views and listeners. Logo and QR code images come from the camera or a picker, are
 * cropped, and only then go to the presenter. Settings are saved by the save button or by the
 * prompt that back shows when there are unsaved changes.
 */
package com.ixsalia.print.setting.usage.receipt;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ixsalia.common.FlavorChecker;
import com.ixsalia.common.cropper.CropImageActivity;
import com.ixsalia.common.ui.container.AbstractActivity;
import com.ixsalia.common.util.ViewHelper;
import com.ixsalia.print.PrintContentFormatter;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.printmodule.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import app.dialog.ConfirmDialog;
import dialogs.ListDialog;
import print.preview.PrintView;
import print.preview.ReceiptPresenter;
import print.preview.ReceiptPreviewListener;
import storage.FileStorage;

public class ReceiptPreviewActivity extends AbstractActivity implements PrintView {
    /**
     * Wraps the activity's content view. It is usable only after bind is called in onCreate, and
     * every row and the preview text are reached through it.
     */
    private ReceiptLayout layout = new ReceiptLayout(android.R.id.content);

    /**
     * Created in onCreate with this activity as both context and view. All edits are forwarded to
     * it, and it decides what is saved and whether there are unsaved changes.
     */
    private ReceiptPresenter presenter = null;
    /**
     * Read by the title, tax title and footer text watchers. While it is true, edits are not
     * passed on to the presenter.
     */
    private  boolean suppressTextEvents = false;
    /**
     * Font-type display names, paired by index with modeValues, so modeNames[i] labels
     * modeValues[i]. Both stay null if the registry throws, and the font-type dialog and
     * setFontType then do nothing.
     */
    String[] modeNames = null;
    int[] modeValues = null;

    private final String LOGO_PATH_KEY = "logo";
    private final String QRCODE_PATH_KEY = "qrcode";

    /**
     * Target file path shared between starting the camera or picker and onActivityResult. It is
     * set before the image is written and read again when the crop result arrives, so both steps
     * of one pick must use the same value.
     */
    private String imagePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewHelper.Companion.setup(this);
        // Requesting a window feature has to happen before any content is added, so this call
        // stays ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(ReceiptLayout.LAYOUT_ID);

        // Runs before the presenter is created, so the arrays are already filled if loading
        // settings leads to a setFontType call.
        loadPrinterOptions();

        // bind needs the views created by setContentView, and it must run before initViews,
        // bindListeners and any presenter callback touch layout.content.
        layout.bind(findViewById(layout.getRootId()));

        presenter = new ReceiptPresenter(this, this);
        presenter.loadSettings();

        initViews();
        bindListeners();
    }

    /**
     * Fills the two font-type arrays from FontTypeRegistry. Any exception is swallowed, which can
     * leave one or both arrays null, and the rest of the class checks for that.
     */
    private void loadPrinterOptions() {
        try {
            modeNames = FontTypeRegistry.getInstance().getNames();
            modeValues = FontTypeRegistry.getInstance().getValues();
        } catch (Exception ignored) {
        }
    }

    private void initViews() {
        TextView textView = (TextView) findViewById(R.id.ui_titlebar_txt);
        textView.setText(R.string.printer_usage_receipt);

        // The title bar's help button becomes the save button. It saves through the presenter and
        // closes at once, without the unsaved-changes check that back performs.
        Button saveButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
        saveButton.setText(getString(R.string.save));
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveReceipt();
                ReceiptPreviewActivity.this.finish();
            }
        });
        Button printButton = (Button) findViewById(R.id.ui_titlebar_help_btn2);
        printButton.setText(getString(R.string.printer_test_print));
        // The test print sends the sample receipt, laid out with the settings being edited, to the
        // printers that print receipts.
        printButton.setOnClickListener(v -> presenter.printReceipt());
        // Routes the title bar back button through onBackPressed, so it gets the same
        // unsaved-changes prompt as the system back action.
        findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReceiptPreviewActivity.this.onBackPressed();
            }
        });

        // Each row gets an up, updown or down background according to its place in its group. The
        // copies row is given its background again in setCopies.
        layout.content.width.getView().setBackgroundResource(R.drawable.up_second_state_item_background);
        layout.content.copies.getView().setBackgroundResource(R.drawable.updown_second_state_item_background);
        layout.content.delay.getView().setBackgroundResource(R.drawable.down_second_state_item_background);

        layout.content.logo.getView().setBackgroundResource(R.drawable.up_second_state_item_background);
        layout.content.taxTitle.getView().setBackgroundResource(R.drawable.updown_second_state_item_background);
        layout.content.title.getView().setBackgroundResource(R.drawable.updown_second_state_item_background);
        layout.content.titleSize.getView().setBackgroundResource(R.drawable.updown_second_state_item_background);
        layout.content.addressSize.getView().setBackgroundResource(R.drawable.down_second_state_item_background);
        layout.content.productName.getView().setBackgroundResource(R.drawable.up_second_state_item_background);
        layout.content.textBitmap.getView().setBackgroundResource(R.drawable.updown_second_state_item_background);
        layout.content.fontSize.getView().setBackgroundResource(R.drawable.updown_second_state_item_background);
        layout.content.fontType.getView().setBackgroundResource(R.drawable.updown_second_state_item_background);
        layout.content.priceType.getView().setBackgroundResource(R.drawable.down_second_state_item_background);
        layout.content.columnType.getView().setBackgroundResource(R.drawable.up_second_state_item_background);
        // With tax switched on the tax title row shows and the column-type row hides. Otherwise it
        // is the opposite.
        if (FlavorChecker.INSTANCE.isTaxOpen()) {
            layout.content.columnType.getView().setVisibility(View.GONE);
        } else {
            layout.content.taxTitle.getView().setVisibility(View.GONE);
        }

        layout.content.qrcode.getView().setBackgroundResource(R.drawable.up_second_state_item_background);
        layout.content.footer.getView().setBackgroundResource(R.drawable.undown_second_state_item_background);
        layout.content.bottomLines.getView().setBackgroundResource(R.drawable.down_second_state_item_background);

        setText(layout.content.width.label, getString(R.string.printer_usage_size));
        setText(layout.content.copies.label, getString(R.string.printer_usage_copies));

        setText(layout.content.taxTitle.label, getString(R.string.printer_title));
        setText(layout.content.title.label, getString(R.string.printer_usage_title));
        setText(layout.content.titleSize.label, getString(R.string.printer_usage_title_size));
        setText(layout.content.addressSize.label, getString(R.string.printer_usage_address_size));
        setText(layout.content.productName.label, getString(R.string.printer_usage_product_name));
        setText(layout.content.fontSize.label, getString(R.string.printer_usage_font_size));

        setText(layout.content.columnType.label, getString(R.string.printer_column_name));

        setText(layout.content.priceType.label, getString(R.string.receipt_item_gross_price));

        setText(layout.content.fontType.label, getString(R.string.printer_usage_font_type));
        setText(layout.content.textBitmap.label, getString(R.string.receipt_item_use_text_bitmap));

        setText(layout.content.logo.label, getString(R.string.printer_usage_logo));
        setText(layout.content.qrcode.label, getString(R.string.printer_usage_qrcode));
        setText(layout.content.footer.label, getString(R.string.printer_usage_bottom));
        setText(layout.content.bottomLines.label, getString(R.string.printer_usage_bottom_line));
        setText(layout.content.delay.label, getString(R.string.printer_usage_delay));

        // Digits only, at most one character, which gives the same 0 to 9 range as the copies
        // dialog.
        layout.content.copies.value.getView().setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.content.copies.value.getView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
    }

    /**
     * Connects every row to its dialog or to the presenter. Selection rows open dialogs, the three
     * text rows forward their whole text after each edit, and the text-bitmap switch forwards its
     * checked state.
     */
    private void bindListeners() {
        layout.content.width.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWidthDialog();
            }
        });
        layout.content.fontToggle.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFontType();
            }
        });
        layout.content.logo.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoDialog();
            }
        });
        // The full current text, not just the change, is sent to the presenter after every edit
        // unless suppressTextEvents is set.
        layout.content.title.value.getView().addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                if (suppressTextEvents) return;
                presenter.setHeader(s.toString());
            }
        });
        layout.content.taxTitle.value.getView().addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                if (suppressTextEvents) return;
                presenter.setTaxTitle(s.toString());
            }
        });
        layout.content.titleSize.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTitleSizeDialog();
            }
        });
        layout.content.addressSize.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddressSizeDialog();
            }
        });
        layout.content.productName.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProductNameDialog();
            }
        });
        layout.content.fontSize.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFontSizeDialog();
            }
        });

        layout.content.fontType.getView().setOnClickListener((view) -> onModeClick(view));

        layout.content.columnType.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPackageSelectorDialog();
            }
        });
        // Each checked-state change, including one made through setChecked in setUseTextBitmap,
        // goes to the presenter.
        layout.content.textBitmap.value.getView().setOnCheckedChangeListener(((buttonView, isChecked) -> onToggleChanged(buttonView, isChecked)));
        layout.content.priceType.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPriceOptionsDialog();
            }
        });
        layout.content.qrcode.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQrcodeDialog();
            }
        });
        layout.content.footer.value.getView().addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                if (suppressTextEvents) return;
                presenter.setFooter(s.toString());
            }
        });
        layout.content.bottomLines.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomLineDialog();
            }
        });
        layout.content.copies.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCopiesDialog();
            }
        });
        layout.content.delay.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelayDialog();
            }
        });
    }

    private void onModeClick(View v) {
        showFontTypeDialog();
    }

    private void onToggleChanged(CompoundButton buttonView, boolean isChecked) {
        presenter.setUseTextBitmap(isChecked);
    }

    /**
     * The position is the copy count itself, so picking "3" at index 3 sets 3 copies, and index 0
     * sets 0.
     */
    private void showCopiesDialog() {
        ListDialog dialog = new ListDialog(this, new String[]{"0","1", "2", "3", "4", "5", "6", "7", "8", "9"}, new ListDialog.Listener() {
            @Override public void onSelected(int position) {
                presenter.setCopies(position);
            }
        }, true);
        dialog.setTitle(getString(R.string.printer_usage_copies));
        dialog.show();
    }

    /**
     * Address sizes are 1-based. Position 0 (small) maps to 1 and position 1 (large) maps to 2,
     * the same codes that setAddressFontSize turns back into labels.
     */
    private void showAddressSizeDialog() {
        ListDialog dialog = new ListDialog(this, new String[]{
                getString(R.string.printer_font_size_small),
                getString(R.string.printer_font_size_large)
        }, new ListDialog.Listener() {
            @Override public void onSelected(int position) {
                switch (position) {
                    case 0:
                        presenter.setAddressFontSize(1);
                        break;
                    case 1:
                        presenter.setAddressFontSize(2);
                        break;
                }
            }
        }, true);
        dialog.setTitle(getString(R.string.printer_usage_address_size));
        dialog.show();
    }

    /**
     * The list starts at 1, so the stored count is position plus one. Picking the third entry,
     * position 2, sets 3 lines, and the range is 1 to 20.
     */
    private void showBottomLineDialog() {
        ListDialog dialog = new ListDialog(this, new String[]{"1", "2","3","4","5","6"
                ,"7", "8", "9","10","11","12","13","14","15","16","17","18", "19", "20"}, new ListDialog.Listener() {
            @Override public void onSelected(int position) {
                presenter.setBottomLines(position + 1);
            }
        }, true);
        dialog.setTitle(getString(R.string.printer_usage_bottom_line));
        dialog.show();
    }

    /**
     * The position is the delay in seconds, 0 to 3. formatDelay builds the labels, so index 0
     * reads as no delay and index 2 as "2" followed by the seconds unit.
     */
    private void showDelayDialog() {
        ListDialog dialog = new ListDialog(this, new String[]{formatDelay(0), formatDelay(1),formatDelay(2),formatDelay(3)}, new ListDialog.Listener() {
            @Override public void onSelected(int position) {
                presenter.setDelay(position);
            }
        }, true);
        dialog.setTitle(getString(R.string.printer_usage_delay));
        dialog.show();
    }

    /**
     * Product font sizes use 1 for normal and 2 for large, matching the codes setProductFontSize
     * displays.
     */
    private void showFontSizeDialog() {
        ListDialog dialog = new ListDialog(this, new String[]{
                getString(R.string.printer_font_size_normal),
                getString(R.string.printer_font_size_large)
        }, new ListDialog.Listener() {
            @Override public void onSelected(int position) {
                switch (position) {
                    case 0:
                        presenter.setProductFontSize(1);
                        break;
                    case 1:
                        presenter.setProductFontSize(2);
                        break;
                }
            }
        }, true);
        dialog.setTitle(getString(R.string.printer_usage_font_size_dialog));
        dialog.show();
    }

    /**
     * The list shows modeNames, and the selection is handled by a ReceiptPreviewListener given
     * this activity rather than by an inline listener. Nothing is shown while the arrays failed to
     * load.
     */
    private void showFontTypeDialog() {
        if (modeNames == null || modeValues == null) return;

        try {
            ListDialog dialog = new ListDialog(this, modeNames, new ReceiptPreviewListener(this), true);
            dialog.setTitle(getString(R.string.printer_usage_font_size_dialog));
            dialog.show();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Static entry point that lets code outside this class apply a font-type selection, since
     * applyModeAt is private.
     */
    public static void applyModeForActivity(ReceiptPreviewActivity a, int position) {
        a.applyModeAt(position);
    }

    /**
     * Maps a list position to its registry value. The position comes from a list built from
     * modeNames, so modeValues must have an entry at the same index.
     */
    private void applyModeAt(int position) {
        presenter.setFontType(modeValues[position]);
    }

    /**
     * Request codes tell onActivityResult both the target and the source: 1 is a camera logo and 3
     * is a gallery logo. None clears the logo with type 0 and no path.
     */
    private void showLogoDialog() {
        ListDialog dialog = new ListDialog(this, new String[]{
                getString(R.string.printer_usage_image_none),
                getString(R.string.printer_usage_image_camera),
                getString(R.string.printer_usage_image_gallery)
        }, new ListDialog.Listener() {
            @Override public void onSelected(int position) {
                switch (position) {
                    case 0:
                        presenter.setLogo(0, null);
                        break;
                    case 1:
                        captureImage(1);
                        break;
                    case 2:
                        pickImage(3);
                        break;
                }
            }
        }, true);
        dialog.setTitle(getString(R.string.printer_usage_logo_dialog_title));
        dialog.show();
    }
    /**
     * The position is passed through unchanged as the price type 0, 1 or 2, which setPriceType
     * maps back to a label.
     */
    private void showPriceOptionsDialog() {
        ListDialog dialog = new ListDialog(this, new String[]{
                getString(R.string.receipt_preview_show_nonprint),
                getString(R.string.receipt_preview_show_unit_price_label),
                getString(R.string.receipt_preview_show_original_price_label)
        }, new ListDialog.Listener() {
            @Override public void onSelected(int position) {
                presenter.setPriceType(position);
            }
        }, true);
        dialog.setTitle(getString(R.string.receipt_item_gross_price));
        dialog.show();
    }
    /**
     * The product name display value equals the list position, 0 to 2, which
     * setProductNameDisplayType turns back into the same labels.
     */
    private void showProductNameDialog() {
        ListDialog dialog = new ListDialog(this, new String[]{
                getString(R.string.printer_font_productname_1st_and_2nd),
                getString(R.string.printer_font_productname_1st),
                getString(R.string.printer_font_productname_2st)
        }, new ListDialog.Listener() {
            @Override public void onSelected(int position) {
                switch (position) {
                    case 0:
                        presenter.setProductNameDisplay(0);
                        break;
                    case 1:
                        presenter.setProductNameDisplay(1);
                        break;
                    case 2:
                        presenter.setProductNameDisplay(2);
                        break;
                }
            }
        }, true);
        dialog.setTitle(getString(R.string.printer_usage_product_name));
        dialog.show();
    }

    /**
     * Same layout as the logo dialog, but the request codes are 2 for the camera and 4 for the
     * gallery, and none clears the QR code with type 0.
     */
    private void showQrcodeDialog() {
        ListDialog dialog = new ListDialog(this, new String[]{
                getString(R.string.printer_usage_image_none),
                getString(R.string.printer_usage_image_camera),
                getString(R.string.printer_usage_image_gallery)
        }, new ListDialog.Listener() {
            @Override public void onSelected(int position) {
                switch (position) {
                    case 0:
                        presenter.setQrCode(0, null);
                        break;
                    case 1:
                        captureImage(2);
                        break;
                    case 2:
                        pickImage(4);
                        break;
                }
            }
        }, true);
        dialog.setTitle(getString(R.string.printer_usage_qrcode_dialog_title));
        dialog.show();
    }

    private void showTitleSizeDialog() {
        ListDialog dialog = new ListDialog(this, new String[]{
                getString(R.string.printer_font_size_small),
                getString(R.string.printer_font_size_large)
        }, new ListDialog.Listener() {
            @Override public void onSelected(int position) {
                switch (position) {
                    case 0:
                        presenter.setTitleFontSize(1);
                        break;
                    case 1:
                        presenter.setTitleFontSize(2);
                        break;
                }
            }
        }, true);
        dialog.setTitle(getString(R.string.printer_usage_title_size));
        dialog.show();
    }
    /**
     * Labels come from the presenter's columnLabels, so the position is only meaningful to the
     * presenter, which receives it unchanged.
     */
    private void showPackageSelectorDialog() {
        ListDialog dialog = new ListDialog(this, presenter.columnLabels, new ListDialog.Listener() {
            @Override public void onSelected(int position) {
                presenter.setColumnType(position);
            }
        }, true);
        dialog.setTitle(getString(R.string.package_selector_hint));
        dialog.show();
    }
    private void toggleFontType() {
        presenter.toggleFontType();
    }
    /**
     * Paper width is stored in millimetres, so the two positions map to 58 and 80 rather than to
     * their index.
     */
    private void showWidthDialog() {
        ListDialog dialog = new ListDialog(this, new String[]{"58mm", "80mm"}, new ListDialog.Listener() {
            @Override public void onSelected(int position) {
                switch (position) {
                    case 0:
                        presenter.setWidth(58);
                        break;
                    case 1:
                        presenter.setWidth(80);
                        break;
                }
            }
        }, true);
        dialog.setTitle(getString(R.string.printer_usage_width_dialog_title));
        dialog.show();
    }

    //拍摄照片，适用于小票logo和二维码
    private void captureImage(int requestCode) {
        // Request code 2 (QR code) writes to the qrcode file and any other code to the logo file.
        // The path is kept in imagePath because the camera result carries no data that
        // onActivityResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imagePath = Environment.getExternalStorageDirectory() + (requestCode == 2 ? "/ixsalia/qrcode" : "/ixsalia/logo");
        File file = new File(imagePath);

        try {
            // EXTRA_OUTPUT makes the camera write the full image into this file. If building the
            // URI throws, the error is printed and the camera is launched without an output
            // target.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getLogoUri(ReceiptPreviewActivity.this, file));
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // Without a camera app nothing is started, and imagePath keeps the new path.
            Toast.makeText(ReceiptPreviewActivity.this, "找不到相机应用", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    //从相册获取图片，适用于小票logo和二维码
    private void pickImage(int requestCode) {
        try {
            // CATEGORY_OPENABLE limits results to content that can be opened as a stream, which
            // onActivityResult needs for openInputStream.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a delay in seconds into its label. 0 gives the no-delay text, 1 to 3 give the number,
     * a space and the unit (3 becomes "3" plus the unit string), and any other value gives an
     * empty string.
     */
    private String formatDelay(int value) {
        switch (value) {
            case 0:
                return getString(R.string.printer_usage_no_delay);
            case 1:
            case 2:
            case 3:
                return String.format("%d %s", new Object[]{value, getString(R.string.unit_second)});
        }
        return "";
    }

    /**
     * For example, 58 is shown as "58mm".
     */
    @Override public void setWidth(int value){
        setText(layout.content.width.value, String.format("%dmm", value));
    }
    @Override public void setColumnType(int value, String columnTypeLabel){
        setText(layout.content.columnType.value, columnTypeLabel);
    }
    @Override
    public void setTitle(String title) {
        setText(layout.content.title.value, title);
    }
    /**
     * Codes other than 1 and 2 leave the row text unchanged. The same holds for the other
     * switch-based setters below with their own codes.
     */
    @Override public void setTitleFontSize(int titleSize) {
        switch (titleSize) {
            case 1:
                setText(layout.content.titleSize.value, getString(R.string.printer_font_size_small));
                break;
            case 2:
                setText(layout.content.titleSize.value, getString(R.string.printer_font_size_large));
                break;
        }
    }
    @Override
    public void setProductNameDisplayType(int nameType) {
        switch (nameType){
            case 0:
                setText(layout.content.productName.value, getString(R.string.printer_font_productname_1st_and_2nd));
                break;
            case 1:
                setText(layout.content.productName.value, getString(R.string.printer_font_productname_1st));
                break;
            case 2:
                setText(layout.content.productName.value, getString(R.string.printer_font_productname_2st));
                break;
        }
    }
    @Override public void setAddressFontSize(int addressSize){
        switch (addressSize) {
            case 1:
                setText(layout.content.addressSize.value, getString(R.string.printer_font_size_small));
                break;
            case 2:
                setText(layout.content.addressSize.value, getString(R.string.printer_font_size_large));
                break;
        }
    }
    @Override public void setProductFontSize(int fontSize){
        if (fontSize == 1) {
            setText(layout.content.fontSize.value, getString(R.string.printer_font_size_normal));
        } else if (fontSize == 2) {
            setText(layout.content.fontSize.value, getString(R.string.printer_font_size_large));
        }
    }
    /**
     * Logo types are 0 none, 1 store image and 2 custom image. A cropped picture is stored as type
     * 2.
     */
    @Override
    public void setLogo(int logo) {
        switch (logo) {
            case 0:
                setText(layout.content.logo.value, getString(R.string.printer_usage_image_none));
                break;
            case 1:
                setText(layout.content.logo.value, getString(R.string.printer_usage_image_store));
                break;
            case 2:
                setText(layout.content.logo.value, getString(R.string.printer_usage_image_custom));
                break;
        }
    }
    @Override public void setPriceType(int priceType) {
        switch (priceType) {
            case 0:
                setText(layout.content.priceType.value, getString(R.string.printer_usage_image_none));
                break;
            case 1:
                setText(layout.content.priceType.value, getString(R.string.receipt_preview_show_unit_price_label));
                break;
            case 2:
                setText(layout.content.priceType.value, getString(R.string.receipt_preview_show_original_price_label));
                break;
        }
    }
    /**
     * Shows or hides the font-type row as the presenter decides.
     */
    @Override public void setTextBitmapPreview(boolean visible) {
        layout.content.fontType.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override public void setUseTextBitmap(boolean useTextBitmap) {
        layout.content.textBitmap.value.getView().setChecked(useTextBitmap);
    }

    /**
     * Finds the index of the given registry value by linear search. If no entry matches, index
     * stays 0 and the first name is shown, and nothing happens if the arrays never loaded.
     */
    @Override public void setFontType(int value) {
        if (modeValues == null) return;

        int index = 0;
        for (int i = 0; i < modeValues.length; i++){
            if (modeValues[i] == value){
                index = i;
                break;
            }
        }
        setText(layout.content.fontType.value, modeNames[index]);
    }

    @Override public void setQrCodeType(int value){
        switch (value) {
            case 0:
                setText(layout.content.qrcode.value, getString(R.string.printer_usage_image_none));
                break;
            case 1:
                setText(layout.content.qrcode.value, getString(R.string.printer_usage_image_store));
                break;
            case 2:
                setText(layout.content.qrcode.value, getString(R.string.printer_usage_image_custom));
                break;
        }
    }

    @Override public void setTaxTitle(String taxTitle){
        setText(layout.content.taxTitle.value, taxTitle);
    }

    @Override public void setFooter(String footer){
        setText(layout.content.footer.value, footer);
    }

    /**
     * Besides the count, the row's background is switched: counts of 0 or 1 use the down
     * background and higher counts use updown.
     */
    @Override public void setCopies(int copies){
        setText(layout.content.copies.value, copies);
        if(copies <= 1){
            layout.content.copies.getView().setBackgroundResource(R.drawable.down_second_state_item_background);
        }else {
            layout.content.copies.getView().setBackgroundResource(R.drawable.updown_second_state_item_background);
        }
    }

    @Override public void setDelay(int value){
        setText(layout.content.delay.value, formatDelay(value));
    }

    @Override public void setBottomLines(int lines){
        setText(layout.content.bottomLines.value, lines );
    }

    /**
     * The preview text is rebuilt in full from the content at the given paper width on each call.
     */
    @Override public void showPreview(PrintContent content , int width){
        setText(layout.preview.text, PrintContentFormatter.buildContentSpannable(this, content, width));
    }
    //点击保存按钮，保存所有修改的配置
    private void saveReceipt() {
        presenter.saveSettings();
        Toast.makeText(this, R.string.pos_toast_save_suc, Toast.LENGTH_SHORT).show();
    }

    /**
     * Confirm saves and then closes, and cancel closes without saving. Discard does nothing, so
     * the screen stays open.
     */
    private void confirmExit() {
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.Listener() {
            @Override public void onConfirm() {
                saveReceipt();
                ReceiptPreviewActivity.this.finish();
            }
            @Override public void onDiscard() {
            }
            @Override public void onCancel() {
                ReceiptPreviewActivity.this.finish();
            }
        });
        dialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        dialog.setMessage(getString(R.string.pos_quit_save_hint_dialog_msg));
        dialog.setPositiveText(getString(R.string.pos_quit_save_hint_dialog_sure));
        dialog.setNegativeText(getString(R.string.pos_quit_save_hint_dialog_cancel));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The exit prompt appears only when the presenter reports changes. Otherwise the default
        // back handling runs.
        boolean hasChanges = presenter.hasChanges();
        if(hasChanges){
            confirmExit();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * From API 24 on, a file URI passed to another app is rejected, so a FileProvider content URI
     * is used. Its authority is the package name plus ".provider" and must match a declared
     * provider. Older versions use a plain file URI.
     */
    public Uri getLogoUri(Context context, File logoFile){
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", logoFile);
        } else {
            return Uri.fromFile(logoFile);
        }
    }

    /**
     * 处理图片获取的回调，把图片路径给到裁剪界面；裁剪完成后保存为自定义图片
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A gallery result without an image is ignored.
        if (resultCode == Activity.RESULT_OK && (requestCode == 1 || requestCode == 2 || (data != null && data.getData() != null))) {
            // Only gallery codes reach here, and the check above makes sure data and its URI are
            // present.
            if (requestCode != 1 && requestCode != 2) {
                Uri selectedImage = data.getData();
                InputStream in = null;

                // If the stream cannot be opened, in stays null and nothing is copied, but the
                // crop screen is still opened on imagePath.
                try {
                    in = getContentResolver().openInputStream(selectedImage);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                // The gallery path is set here rather than when the picker starts, so it always
                // matches the request code: 3 writes the logo file and 4 the QR code file.
                if(requestCode == 3){ //小票logo
                    imagePath = Environment.getExternalStorageDirectory() + "/ixsalia/logo";
                }else if(requestCode == 4){ //二维码
                    imagePath = Environment.getExternalStorageDirectory() + "/ixsalia/qrcode";
                }

                if (in != null) {
                    FileStorage.instance.saveStream(imagePath, in);
                }
            }
            // The crop screen is started with the original request code so that its reply can be
            // routed to the logo or the QR code. For example, a gallery logo runs pickImage with
            // 3, the stream is copied to the logo path, the crop returns 13, and setLogo receives
            // type 2 with that path.
            startActivityForResult(CropImageActivity.newIntent(this, imagePath, false), requestCode);
        } else if (resultCode == 13) { //裁剪界面返回的结果
            // A missing or empty result, with no action and no extras, is ignored.
            if (data == null || (data.getAction() == null && data.getExtras() == null)) return;

            // A false or missing crop flag ends here without changing any setting.
            boolean cropResult = data.getBooleanExtra("PHOTO_CROP_RESULT", false);
            if (!cropResult) return;

            // Codes 1 and 3 both update the logo, and codes 2 and 4 both update the QR code, each
            // as custom type 2 with the cropped file's path.
            switch (requestCode){
                case 3:
                    presenter.setLogo(2, imagePath);
                    break;
                case 4:
                    presenter.setQrCode(2, imagePath);
                    break;
                case 1:
                    presenter.setLogo(2, imagePath);
                    break;
                case 2:
                    presenter.setQrCode(2, imagePath);
                    break;
            }

        }
    }
}
