/*
 * Exposes the views of a card reader connection screen: stripeText and stripeDeviceText as text
 * views, and stripeLayout, stripeDeviceLayout and deviceRefreshButton as plain views. The
 * constructor takes them in slot order 1 to 5 from the subclass and stores each once in a final
 * field. The plain views offer only View methods, such as click listeners and visibility, with no
 * text setters.
 */
package com.ixsalia.order.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for pos_stripe_connect_setting.xml (no variables): the views the screen uses, by id.
 */
public abstract class PosStripeConnectSettingBinding extends ViewDataBinding {

    @NonNull
    public final TextView stripeText;

    @NonNull
    public final TextView stripeDeviceText;

    @NonNull
    public final View stripeLayout;

    @NonNull
    public final View stripeDeviceLayout;

    @NonNull
    public final View deviceRefreshButton;

    /**
     * The parameter order must match the casts in PosStripeConnectSettingBindingImpl, or views
     * land in the wrong fields.
     */
    protected PosStripeConnectSettingBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount,
            TextView stripeText, TextView stripeDeviceText, View stripeLayout, View stripeDeviceLayout, View deviceRefreshButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stripeText = stripeText;
        this.stripeDeviceText = stripeDeviceText;
        this.stripeLayout = stripeLayout;
        this.stripeDeviceLayout = stripeDeviceLayout;
        this.deviceRefreshButton = deviceRefreshButton;
    }
}
