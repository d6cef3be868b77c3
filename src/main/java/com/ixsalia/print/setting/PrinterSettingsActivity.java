/*
 * Renders a PrinterDiscoveryController's state and forwards the user's actions to it. The
 * controller owns the selected and discovered printers and calls back through the PrinterView
 * methods, often from worker threads. Each callback therefore posts showLists or a status update
 * to the UI thread, and showLists rebuilds both lists from scratch every time. Rows capture their
 * list index, so a click acts on whichever printer holds that index when it lands. The USB
 * receiver feeds attach and detach events to the controller and is unregistered in onDestroy
 * before the sessions are cancelled.
 */
package com.ixsalia.print.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.common.BaseActivity;
import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.model.PrinterHandle;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.type.net.NetPrinterInfo;
import com.ixsalia.print.printtype.PrintTypeSelection;
import com.ixsalia.print.setting.usage.receipt.ReceiptPreviewActivity;
import com.ixsalia.print.usage.PrinterSelections;
import com.ixsalia.print.usage.PrinterUsageSelection;
import com.ixsalia.print.usage.UsagePresets;
import com.ixsalia.printmodule.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.printer.PrinterDiscoveryController;
import app.printer.PrinterView;
import app.printer.SettingValueListener;
import dialog.ValueDialog;
import dialogs.ListDialog;

/**
 * The printer screen: searches for printers (USB, network, Bluetooth), adds a network printer by
 * address and port, and lists the selected printers with their usages and copies. A selected
 * printer's usage, copies and advanced flags can be changed, or it can be removed; every change is
 * saved at once. The title bar opens the receipt settings.
 */
public class PrinterSettingsActivity extends BaseActivity implements PrinterView {
    /**
     * Request code for the advanced settings screen; onActivityResult ignores every other code.
     */
    private static final int REQUEST_ADVANCED = 1;
    /**
     * Bundle key that keeps advancedPosition across recreation, since the result may reach a new
     * instance of the activity.
     */
    private static final String KEY_ADVANCED_POSITION = "advancedPosition";

    private PrinterDiscoveryController controller;
    private LinearLayout selectedList;
    private LinearLayout discoveredList;
    private TextView statusText;
    private Button searchButton;
    private EditText addressEdit;
    private EditText portEdit;
    /**
     * The selected printer whose advanced settings are open.
     */
    private int advancedPosition = -1;
    /**
     * Found printers at a known network address, marked in the list until the search ends.
     */
    private final Set<String> recentPrinters = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Any intent that is not an attach is treated as a detach; the filter registers only these two
     * actions.
     */
    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (device == null) {
                return;
            }
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction())) {
                controller.onUsbAttached(device);
            } else {
                controller.onUsbDetached(device);
            }
        }
    };

    /**
     * The copies dialog of the selected printer at position (see SettingValueListener): every
     * print type of the printer prints value copies.
     */
    public static void onSettingValueChanged(PrinterSettingsActivity activity, int position, int value) {
        // Values outside 0 to 10 and positions with no selection are ignored. A value of 0 turns
        // every print type off, because 0 copies means the type is not printed.
        PrinterSelection selection = activity.controller.getSelectedPrinter(position);
        if (selection == null || value < 0 || value > 10) {
            return;
        }
        for (PrintTypeSelection typeSelection : selection.getOrderSelections()) {
            typeSelection.copies = value;
        }
        // The selection is changed in place and then handed back, so the controller stores the
        // change.
        activity.controller.replaceSelectedPrinter(position, selection);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_settings);
        if (savedInstanceState != null) {
            advancedPosition = savedInstanceState.getInt(KEY_ADVANCED_POSITION, -1);
        }
        selectedList = findViewById(R.id.printer_selected_list);
        discoveredList = findViewById(R.id.printer_discovered_list);
        statusText = findViewById(R.id.printer_status_text);
        searchButton = findViewById(R.id.printer_search_btn);
        addressEdit = findViewById(R.id.printer_address_edit);
        portEdit = findViewById(R.id.printer_port_edit);

        findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(v -> finish());
        findViewById(R.id.ui_titlebar_help_btn).setOnClickListener(
                v -> startActivity(new Intent(this, ReceiptPreviewActivity.class)));
        searchButton.setOnClickListener(v -> controller.toggleAll());
        findViewById(R.id.printer_add_btn).setOnClickListener(v -> addNetPrinter());

        // The controller is created before the receiver is registered, because onReceive uses it.
        controller = new PrinterDiscoveryController(this, this);
        IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // Android 13 added the exported flag; system broadcasts such as USB attach still reach a
        // receiver that is not exported.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(usbReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(usbReceiver, filter);
        }
        // Started last, so its first callbacks find the views and the receiver in place.
        controller.start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_ADVANCED_POSITION, advancedPosition);
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so no USB event reaches the controller after its sessions are
        // cancelled.
        unregisterReceiver(usbReceiver);
        controller.cancelSessions();
        controller.clearConnectionObserver();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ADVANCED || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The advanced screen returns the edited PrinterInfo under the printerInfo extra; it
        // replaces the printer of the selection at advancedPosition, and the usages stay as they
        // were.
        PrinterInfo info = (PrinterInfo) data.getSerializableExtra("printerInfo");
        PrinterSelection selection = controller.getSelectedPrinter(advancedPosition);
        if (info != null && selection != null) {
            selection.setPrinter(info);
            controller.replaceSelectedPrinter(advancedPosition, selection);
        }
    }

    private void addNetPrinter() {
        String address = addressEdit.getText().toString().trim();
        int port;
        try {
            // An empty or non-numeric port becomes 0 and is then judged by isValidPort like any
            // other number.
            port = Integer.parseInt(portEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            port = 0;
        }
        if (!NetPrinterInfo.isValidAddress(address) || !NetPrinterInfo.isValidPort(port)) {
            Toast.makeText(this, R.string.printer_invalid_address, Toast.LENGTH_SHORT).show();
            return;
        }
        final NetPrinterInfo info = new NetPrinterInfo(address, port);
        info.setName(PrinterSelections.getInstance(this).getDefaultName(info));
        // The printer is added only from the usage callback, with the preset usages chosen there.
        chooseUsages(usages -> controller.addSelectedPrinter(new PrinterSelection(info, usages)));
    }

    /**
     * Callback for chooseUsages that receives the preset usages for the chosen list entry.
     */
    private interface UsageChoice {
        void onChosen(Collection<PrinterUsageSelection> usages);
    }

    /**
     * Receipts (one copy of the settlement receipt and of takeout orders) or labels.
     */
    private void chooseUsages(final UsageChoice choice) {
        ListDialog dialog = new ListDialog(this, new String[]{
                getString(R.string.printer_usage_receipt),
                getString(R.string.printer_usage_tag)
        }, new ListDialog.Listener() {
            @Override
            public void onSelected(int position) {
                // Position 0 is receipts; any other position is labels.
                choice.onChosen(position == 0 ? UsagePresets.getDefaultUsages() : UsagePresets.getTagUsages());
            }
        }, true);
        dialog.setTitle(getString(R.string.printer_usage_dialog_title));
        dialog.show();
    }

    private void showLists() {
        selectedList.removeAllViews();
        PrinterSelection selection;
        // Walks positions until the controller returns null, so the selected printers are read as
        // a run of indexes starting at 0.
        for (int i = 0; (selection = controller.getSelectedPrinter(i)) != null; i++) {
            selectedList.addView(createSelectedRow(i, selection));
        }
        discoveredList.removeAllViews();
        for (PrinterHandle printer : controller.getDiscoveredPrinters()) {
            discoveredList.addView(createDiscoveredRow(printer));
        }
    }

    private View createSelectedRow(final int position, final PrinterSelection selection) {
        View row = getLayoutInflater().inflate(R.layout.item_selected_printer, selectedList, false);
        PrinterInfo info = selection.getPrinter();
        List<String> usages = new ArrayList<>();
        for (PrinterUsage2 usage : selection.getUsages()) {
            usages.add(getUsageName(usage));
        }
        // The copies shown, and offered in the dialog, are those of the first print type only.
        final int copies = getCopies(selection);
        ((TextView) row.findViewById(R.id.printer_name)).setText(info.getName());
        ((TextView) row.findViewById(R.id.printer_detail)).setText(getString(R.string.printer_detail,
                getString(info.isConnected() ? R.string.printer_connected : R.string.printer_not_connected),
                TextUtils.join(", ", usages), copies));
        // A new usage choice builds a fresh PrinterSelection from the same printer and the chosen
        // preset usages.
        row.findViewById(R.id.printer_usage_btn).setOnClickListener(v -> chooseUsages(
                chosen -> controller.replaceSelectedPrinter(position, new PrinterSelection(selection.getPrinter(), chosen))));
        // The chosen value reaches onSettingValueChanged for this row's position through
        // SettingValueListener.
        row.findViewById(R.id.printer_copies_btn).setOnClickListener(v -> new ValueDialog(this,
                getString(R.string.printer_usage_copies), copies, new SettingValueListener(this, position)).show());
        row.findViewById(R.id.printer_advanced_btn).setOnClickListener(v -> {
            // Stored before the launch, so onActivityResult knows which selection to update.
            advancedPosition = position;
            startActivityForResult(AdvancedPrinterSettingsActivity.createIntent(this, selection.getPrinter()), REQUEST_ADVANCED);
        });
        row.findViewById(R.id.printer_remove_btn).setOnClickListener(v -> controller.removeSelectedPrinter(position));
        return row;
    }

    private View createDiscoveredRow(final PrinterHandle printer) {
        View row = getLayoutInflater().inflate(R.layout.item_discovered_printer, discoveredList, false);
        // Printers whose identifier is in recentPrinters get the recent label.
        String name = printer.getInfo().getName();
        ((TextView) row.findViewById(R.id.printer_name)).setText(recentPrinters.contains(printer.getIdentifier())
                ? getString(R.string.printer_recent, name) : name);
        row.findViewById(R.id.printer_select_btn).setOnClickListener(v -> chooseUsages(usages -> {
            // The index is looked up at click time because the discovered list may have changed
            // since the row was built; indexOf gives -1 if the printer is no longer there.
            controller.removeDiscoveredPrinter(controller.getDiscoveredPrinters().indexOf(printer));
            controller.addSelectedPrinter(new PrinterSelection(printer.getInfo(), usages));
        }));
        return row;
    }

    /**
     * The copies of the printer's first print type; 0 when it prints nothing.
     */
    private static int getCopies(PrinterSelection selection) {
        // Returns on the first element; when there are no print types, the result is 0.
        for (PrintTypeSelection typeSelection : selection.getOrderSelections()) {
            return typeSelection.copies;
        }
        return 0;
    }

    private String getUsageName(PrinterUsage2 usage) {
        switch (usage) {
            case RECEIPT:
                return getString(R.string.printer_usage_receipt);
            case TAG:
                return getString(R.string.printer_usage_tag);
            case KITCHEN:
                return getString(R.string.printer_usage_kitchen);
            // Every usage that is not named above, delivery included, shows the delivery name.
            default:
                return getString(R.string.printer_usage_delivery);
        }
    }

    private void showStatus(final String status) {
        // Callable from any thread; the text itself is set on the UI thread.
        runOnUiThread(() -> statusText.setText(status));
    }

    // PrinterView: the controller calls these from discovery and connection threads too.

    @Override
    public void showNewPrinter(PrinterHandle printerHandle) {
        runOnUiThread(this::showLists);
    }

    @Override
    public void showRecentPrinter(PrinterHandle printerHandle) {
        // The identifier is added before the rebuild is posted, so the new row already shows the
        // recent mark.
        recentPrinters.add(printerHandle.getIdentifier());
        runOnUiThread(this::showLists);
    }

    @Override
    public void showPrinterWithUsages(PrinterHandle printerHandle, Collection<PrinterUsage2> usages) {
        runOnUiThread(this::showLists);
    }

    @Override
    public void showConnecting(PrinterHandle printerHandle) {
        showStatus(getString(R.string.printer_connecting, printerHandle.getInfo().getName()));
    }

    @Override
    public void onDiscoveryUnavailable(int discoveryId) {
        // Id 1 shows the USB message and id 2 the network one; any other id changes nothing.
        if (discoveryId == 1) {
            showStatus(getString(R.string.printer_usb_unavailable));
        } else if (discoveryId == 2) {
            showStatus(getString(R.string.printer_net_unavailable));
        }
    }

    @Override
    public void onSearchFinished() {
        showStatus(getString(R.string.printer_search_finished));
        // The search button toggles, so its label returns to search once the search ends.
        runOnUiThread(() -> searchButton.setText(R.string.printer_search));
    }

    @Override
    public void refreshPrinterList() {
        runOnUiThread(this::showLists);
    }

    @Override
    public void clearDiscovered() {
        // The recent marks end together with the discovered list.
        recentPrinters.clear();
        runOnUiThread(this::showLists);
    }

    @Override
    public void onSearchStarted() {
        showStatus(getString(R.string.printer_searching));
        runOnUiThread(() -> searchButton.setText(R.string.printer_search_stop));
    }

    @Override
    public void onPrinterConnected(PrinterHandle info) {
        showStatus(getString(R.string.printer_connected) + ": " + info.getInfo().getName());
        runOnUiThread(this::showLists);
    }

    @Override
    public void onPrinterConnectFailed(PrinterHandle handle) {
        showStatus(getString(R.string.printer_connect_failed, handle.getInfo().getName()));
    }

    @Override
    public void clearSelectedPrinters() {
        // Only empties the views; the next showLists rebuilds them from the controller.
        runOnUiThread(() -> selectedList.removeAllViews());
    }
}
