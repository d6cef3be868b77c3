/*
 * Adapts an OptionDialog listener to the Stripe connection settings screen. Toggles go to the
 * shared defaults in OptionListenerDefaults, and a chosen connection type is passed, with the held
 * activity, to StripeConnectionSettingActivity.selectConnectionType.
 */
package com.ixsalia.order.main.setting;

import dialog.OptionDialog;
import dialog.OptionListenerDefaults;

public final class StripeSettingCallback implements OptionDialog.OnOptionListener {
    public final StripeConnectionSettingActivity activity;

    public StripeSettingCallback(StripeConnectionSettingActivity stripeConnectionSettingActivity) {
        activity = stripeConnectionSettingActivity;
    }

    @Override
    public void onToggle(boolean enabled) {
        OptionListenerDefaults.onToggle(this, enabled);
    }

    @Override
    public final void onOptionSelected(int connectionType) {
        StripeConnectionSettingActivity.selectConnectionType(activity,connectionType);
    }
}
