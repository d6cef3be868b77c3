/*
 * Holds the single show-camera checkbox of the common setting layout as a final typed field. The
 * subclass sets it once, so callers can read or change its checked state directly.
 */
package com.ixsalia.login.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for pos_common_setting.xml (no variables): the views the screen uses, by id.
 */
public abstract class PosCommonSettingBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox chShowCamera;

    protected PosCommonSettingBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount,
            CheckBox chShowCamera) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chShowCamera = chShowCamera;
    }
}
