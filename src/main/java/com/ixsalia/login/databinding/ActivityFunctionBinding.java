/*
 * Exposes the function screen's store name text, logo image and two buttons as final typed fields.
 * The subclass resolves them from the inflated tree and hands them in, so callers set listeners
 * and text on these fields directly.
 */
package com.ixsalia.login.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_function.xml (no variables): the views the screen uses, by id.
 */
public abstract class ActivityFunctionBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvStoreName;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final Button btnSetting;

    @NonNull
    public final Button btnSwitchOrder;

    /**
     * Argument order must match the casts in the subclass, which pass slots 1 to 4 in this order.
     */
    protected ActivityFunctionBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount,
            TextView tvStoreName, ImageView ivLogo, Button btnSetting, Button btnSwitchOrder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvStoreName = tvStoreName;
        this.ivLogo = ivLogo;
        this.btnSetting = btnSetting;
        this.btnSwitchOrder = btnSwitchOrder;
    }
}
