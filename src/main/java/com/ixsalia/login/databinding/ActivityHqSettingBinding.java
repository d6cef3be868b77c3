/*
 * Holds the hq setting screen's print connection text, device text and navigation view as final
 * typed fields. The subclass supplies them after resolving their ids, and callers read or update
 * the views through these references.
 */
package com.ixsalia.login.databinding;

import android.view.View;
import android.widget.TextView;
import com.google.android.material.navigation.NavigationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_hq_setting.xml (no variables): the views the screen uses, by id.
 */
public abstract class ActivityHqSettingBinding extends ViewDataBinding {

    @NonNull
    public final TextView printConnectionText;

    @NonNull
    public final TextView stripeDeviceText;

    @NonNull
    public final NavigationView navigationView;

    /**
     * Stores the three views in the order in which the subclass passes slots 1 to 3.
     */
    protected ActivityHqSettingBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount,
            TextView printConnectionText, TextView stripeDeviceText, NavigationView navigationView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.printConnectionText = printConnectionText;
        this.stripeDeviceText = stripeDeviceText;
        this.navigationView = navigationView;
    }
}
