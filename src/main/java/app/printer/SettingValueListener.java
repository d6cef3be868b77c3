/*
 * Passes each value chosen in a value dialog, together with the row position fixed at
 * construction, on to PrinterSettingsActivity.onSettingValueChanged for the given activity.
 */
package app.printer;

import com.ixsalia.print.setting.PrinterSettingsActivity;

import dialog.ValueDialog;

public final class SettingValueListener implements ValueDialog.OnValueListener {
    public final PrinterSettingsActivity activity;
    public final int position;

    public SettingValueListener(PrinterSettingsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    final public void onValueChanged(int value) {
        PrinterSettingsActivity.onSettingValueChanged(activity, position, value);
    }
}
