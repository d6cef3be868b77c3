/*
 * Screen that lets the user toggle raster support, hardware flow control and print delay for one
 * printer passed in under the "printerInfo" extra. onCreate inflates the layout through the view
 * holder, sets labels, reads the printer and sets each toggle, and only then attaches the change
 * listeners. Each toggle writes straight into the PrinterInfo read from the intent. finish hands
 * that object back under the same key with RESULT_OK. Which rows show depends on the printer's
 * concrete subtype.
 */
package com.ixsalia.print.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.common.BaseActivity;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.type.bluetooth.BluetoothPrinterInfo;
import com.ixsalia.print.model.type.net.NetPrinterInfo;
import com.ixsalia.print.model.type.serial.SerialPrinterInfo;
import com.ixsalia.printmodule.R;

import binding.SwitchItemBinder;

public class AdvancedPrinterSettingsActivity extends BaseActivity {
    SettingsViewHolder views;
    PrinterInfo printerInfo;

    /**
     * Callers should start this for a result, since the edited printer only comes back through the
     * result intent.
     */
    public static Intent createIntent(Context context, PrinterInfo printerInfo) {
        Intent intent = new Intent(context, AdvancedPrinterSettingsActivity.class);
        intent.putExtra("printerInfo", printerInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, which SettingsViewHolder.create calls on the next
        // line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        views = SettingsViewHolder.create(getWindow());
        initViews();
        // Toggles are set here before any listener exists, so loading the saved state does not
        // write back into printerInfo.
        loadPrinterState();
        bindListeners();
    }

    private void initViews() {
        views.rasterRow.getView().setBackgroundResource(R.drawable.up_second_state_item_background);
        views.rasterRow.label.getView().setText(getString(R.string.printer_settings_support_raster));
        views.flowControlRow.getView().setBackgroundResource(R.drawable.down_second_state_item_background);
        views.flowControlRow.label.getView().setText(R.string.printer_settings_use_hardware_flow_control_label);
        views.delayRow.getView().setBackgroundResource(R.drawable.down_second_state_item_background);
        views.delayRow.label.getView().setText(R.string.printer_settings_print_delay_label);
        views.titleText.setText(getString(R.string.printer_settings_advanced_settings));
        views.secondTitleHelpButton.setVisibility(View.GONE);
        views.titleHelpButton.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        // Every close that goes through finish, including the title bar back button, reports
        // RESULT_OK with the current printerInfo, even if nothing was changed.
        Intent data = new Intent();
        data.putExtra("printerInfo", printerInfo);
        setResult(RESULT_OK, data);
        super.finish();
    }

    private void bindListeners() {
        views.titleBackButton.setOnClickListener(v -> finish());
        views.rasterRow.toggle.getView().setOnCheckedChangeListener(this::onRasterChanged);
        views.flowControlRow.toggle.getView().setOnCheckedChangeListener(this::onFlowControlChanged);
        views.delayRow.toggle.getView().setOnCheckedChangeListener(this::onDelayChanged);
    }

    private void onDelayChanged(CompoundButton buttonView, boolean isChecked) {
        printerInfo.setSupportDelay(isChecked);
    }

    /**
     * This row is visible only for SerialPrinterInfo (see loadPrinterState), so only a serial
     * printer reaches this cast.
     */
    private void onFlowControlChanged(CompoundButton buttonView, boolean isChecked) {
        ((SerialPrinterInfo)printerInfo).setUseHardwareFlowControl(isChecked);
    }

    private void onRasterChanged(CompoundButton buttonView, boolean isChecked) {
        printerInfo.setSupportRaster(isChecked);
    }

    private void loadPrinterState() {
        // The same instance the toggle handlers later change and finish returns.
        printerInfo = (PrinterInfo)getIntent().getSerializableExtra("printerInfo");
        views.rasterRow.toggle.getView().setChecked(printerInfo.isSupportRaster());
        views.delayRow.toggle.getView().setChecked(printerInfo.isSupportDelay());

        // Network and Bluetooth printers hide only the flow-control row, leaving raster and delay.
        if(printerInfo instanceof NetPrinterInfo) {
            views.flowControlRow.getView().setVisibility(View.GONE);
        } else if(printerInfo instanceof BluetoothPrinterInfo) {
            views.flowControlRow.getView().setVisibility(View.GONE);
        } else if(printerInfo instanceof SerialPrinterInfo) {
            // Serial printers show flow control but hide delay. Raster stays the top row, so it
            // takes the lower-row background used by the others.
            views.flowControlRow.toggle.getView().setChecked(((SerialPrinterInfo)printerInfo).isUseHardwareFlowControl());
            views.rasterRow.getView().setBackgroundResource(R.drawable.down_second_state_item_background);
            views.delayRow.getView().setVisibility(View.GONE);
        } else {
            // Any other printer type shows raster alone, so that row gets the rounded background
            // of a single item.
            views.flowControlRow.getView().setVisibility(View.GONE);
            views.delayRow.getView().setVisibility(View.GONE);
            views.rasterRow.getView().setBackgroundResource(R.drawable.round_second_state_item_background);
        }
    }

    /**
     * Inflates the advanced-settings layout, binds the three switch rows by their layout ids and
     * looks up the title bar views, so the activity can reach them as plain fields.
     */
    private static class SettingsViewHolder {
        public static final int layoutId = R.layout.activity_advanced_printer_settings;
        public View rootView;

        SwitchItemBinder rasterRow = new SwitchItemBinder(R.id.layout_support_raster);
        SwitchItemBinder flowControlRow = new SwitchItemBinder(R.id.layout_flow_control);
        SwitchItemBinder delayRow = new SwitchItemBinder(R.id.layout_support_delay);

        LinearLayout titleBackButton;
        TextView titleText;
        Button titleHelpButton;
        Button secondTitleHelpButton;

        public SettingsViewHolder(View rootView) {
            this.rootView = rootView;
            // Each SwitchItemBinder holds its own id, and bind attaches it to the view found under
            // that id in this root.
            rasterRow.bind(rootView.findViewById(rasterRow.getId()));
            flowControlRow.bind(rootView.findViewById(flowControlRow.getId()));
            delayRow.bind(rootView.findViewById(delayRow.getId()));

            titleBackButton = rootView.findViewById(R.id.ui_titlebar_back_btn);
            titleText = rootView.findViewById(R.id.ui_titlebar_txt);
            titleHelpButton = rootView.findViewById(R.id.ui_titlebar_help_btn);
            secondTitleHelpButton = rootView.findViewById(R.id.ui_titlebar_help_btn2);
        }

        public static SettingsViewHolder create(Window window) {
            View v = View.inflate(window.getContext(), layoutId, null);
            // The inflated view becomes the window content, so the references found in the
            // constructor are the ones on screen.
            window.setContentView(v);
            return new SettingsViewHolder(v);
        }

    }
}
