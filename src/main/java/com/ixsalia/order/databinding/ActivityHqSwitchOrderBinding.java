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
    public final ImageView b;

    @NonNull
    public final View c;

    @NonNull
    public final View d;

    @NonNull
    public final View f;

    @NonNull
    public final TextView h;

    protected ActivityHqSwitchOrderBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount,
            ImageView b, View c, View d, View f, TextView h) {
        super(_bindingComponent, _root, _localFieldCount);
        this.b = b;
        this.c = c;
        this.d = d;
        this.f = f;
        this.h = h;
    }
}
