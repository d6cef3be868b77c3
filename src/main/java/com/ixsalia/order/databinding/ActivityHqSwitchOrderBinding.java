/*
 * Holds typed references to the five views of the activity_hq_switch_order screen. They are set
 * once by the protected constructor from the views the subclass looks up, and never reassigned.
 * Only ivChainLogo and tvChainName have specific widget types; the other three are plain View, so
 * they offer only generic View behaviour.
 */
package com.ixsalia.order.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_hq_switch_order.xml (no variables): the views the screen uses, by id.
 */
public abstract class ActivityHqSwitchOrderBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivChainLogo;

    @NonNull
    public final View btnChainOrder;

    @NonNull
    public final View tvHqTitleHint;

    @NonNull
    public final View btnChainSetting;

    @NonNull
    public final TextView tvChainName;

    /**
     * Parameter order must match field order; the three View parameters are interchangeable to the
     * compiler, so swapping them would wire the wrong views silently.
     */
    protected ActivityHqSwitchOrderBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount,
            ImageView ivChainLogo, View btnChainOrder, View tvHqTitleHint, View btnChainSetting, TextView tvChainName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivChainLogo = ivChainLogo;
        this.btnChainOrder = btnChainOrder;
        this.tvHqTitleHint = tvHqTitleHint;
        this.btnChainSetting = btnChainSetting;
        this.tvChainName = tvChainName;
    }
}
