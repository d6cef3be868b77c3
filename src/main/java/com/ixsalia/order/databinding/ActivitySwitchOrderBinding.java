/*
 * Holds typed references to the eight views of the activity_switch_order screen. They are passed
 * in once by the protected constructor and kept final, so they are never replaced. Four are
 * TextView or ImageView, and the other four are plain View with only generic View behaviour.
 */
package com.ixsalia.order.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_switch_order.xml (no variables): the views the screen uses, by id.
 */
public abstract class ActivitySwitchOrderBinding extends ViewDataBinding {

    @NonNull
    public final TextView iftvOrderTypeOne;

    @NonNull
    public final ImageView ivShopLogo;

    @NonNull
    public final View llOrderTypeOne;

    @NonNull
    public final View tvTitleHint;

    @NonNull
    public final View llOrderTypeTwo;

    @NonNull
    public final View ivSwitchSetting;

    @NonNull
    public final TextView tvOrderTypeOne;

    @NonNull
    public final TextView tvShopName;

    /**
     * Arguments must arrive in field order; the three TextView and four View parameters can be
     * swapped among themselves without a compile error, which would bind views to the wrong
     * fields.
     */
    protected ActivitySwitchOrderBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount,
            TextView iftvOrderTypeOne, ImageView ivShopLogo, View llOrderTypeOne, View tvTitleHint, View llOrderTypeTwo, View ivSwitchSetting, TextView tvOrderTypeOne, TextView tvShopName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iftvOrderTypeOne = iftvOrderTypeOne;
        this.ivShopLogo = ivShopLogo;
        this.llOrderTypeOne = llOrderTypeOne;
        this.tvTitleHint = tvTitleHint;
        this.llOrderTypeTwo = llOrderTypeTwo;
        this.ivSwitchSetting = ivSwitchSetting;
        this.tvOrderTypeOne = tvOrderTypeOne;
        this.tvShopName = tvShopName;
    }
}
