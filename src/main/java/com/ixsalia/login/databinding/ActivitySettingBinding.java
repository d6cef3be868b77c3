/*
 * Gives the setting screen typed access to five text items and a navigation view. All are final
 * and supplied once by the subclass after it resolves their ids, so callers can attach click
 * handling without looking the views up again.
 */
package com.ixsalia.login.databinding;

import android.view.View;
import android.widget.TextView;
import com.google.android.material.navigation.NavigationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_setting.xml (no variables): the views the screen uses, by id.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {

    @NonNull
    public final TextView downloadItem;

    @NonNull
    public final TextView printerSettingItem;

    @NonNull
    public final TextView stripeSettingItem;

    @NonNull
    public final TextView commonSettingItem;

    @NonNull
    public final TextView allinPaySettingItem;

    @NonNull
    public final NavigationView navigationView;

    /**
     * The five TextView parameters share one type, so their order (slots 1 to 5 in the subclass)
     * is the only thing that keeps each field on the right item.
     */
    protected ActivitySettingBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount,
            TextView downloadItem, TextView printerSettingItem, TextView stripeSettingItem, TextView commonSettingItem, TextView allinPaySettingItem, NavigationView navigationView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.downloadItem = downloadItem;
        this.printerSettingItem = printerSettingItem;
        this.stripeSettingItem = stripeSettingItem;
        this.commonSettingItem = commonSettingItem;
        this.allinPaySettingItem = allinPaySettingItem;
        this.navigationView = navigationView;
    }
}
