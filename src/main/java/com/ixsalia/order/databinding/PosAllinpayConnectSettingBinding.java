/*
 * Exposes the two edit fields of a payment terminal connection screen, terminal IP and port, as
 * final typed fields filled once from slots 1 and 2 by the subclass's constructor. Nothing here
 * reads or checks their text.
 */
package com.ixsalia.order.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for pos_allinpay_connect_setting.xml (no variables): the views the screen uses, by id.
 */
public abstract class PosAllinpayConnectSettingBinding extends ViewDataBinding {

    @NonNull
    public final EditText terminalIpEdit;

    @NonNull
    public final EditText portEdit;

    protected PosAllinpayConnectSettingBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount,
            EditText terminalIpEdit, EditText portEdit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.terminalIpEdit = terminalIpEdit;
        this.portEdit = portEdit;
    }
}
