/*
 * Gives the hq function screen final, typed access to the chain name text, the logo image and the
 * setting and switch-order buttons. The subclass fills all of them once from the inflated layout,
 * so callers need no id lookups.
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
 * Binding for activity_hq_function.xml (no variables): the views the screen uses, by id.
 */
public abstract class ActivityHqFunctionBinding extends ViewDataBinding {

    @NonNull
    public final TextView chainNameText;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final Button settingButton;

    @NonNull
    public final Button switchOrderButton;

    /**
     * Parameters arrive in slot order 1 to 4, and each is stored unchanged in its final field.
     */
    protected ActivityHqFunctionBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount,
            TextView chainNameText, ImageView logoImage, Button settingButton, Button switchOrderButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chainNameText = chainNameText;
        this.logoImage = logoImage;
        this.settingButton = settingButton;
        this.switchOrderButton = switchOrderButton;
    }
}
