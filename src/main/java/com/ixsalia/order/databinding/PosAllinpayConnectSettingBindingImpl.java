/*
 * Binds the terminal connection settings layout. mapBindings fills three slots, slots 1 and 2 are
 * cast to EditText for the IP and port fields, and the root is tagged. No variables or observable
 * fields exist, so invalidateAll only sets the dirty flag and schedules a rebind, and
 * executeBindings only clears it; the edit fields' contents are never written here.
 */
package com.ixsalia.order.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.order.R;

/**
 * Binding for pos_allinpay_connect_setting.xml. Slot 0 is the root, which carries the tag "layout/pos_allinpay_connect_setting_0"; the
 * other slots are the views registered in sViewsWithIds.
 */
public class PosAllinpayConnectSettingBindingImpl extends PosAllinpayConnectSettingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.terminal_ip_edit, 1);
        sViewsWithIds.put(R.id.port_edit, 2);
    }

    // binding flags
    private long mDirtyFlags = -1L;

    public PosAllinpayConnectSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, R.id.terminal_ip_edit at 1 and R.id.port_edit at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PosAllinpayConnectSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view under either id that is not an EditText throws ClassCastException.
        super(bindingComponent, root, 0,
                (EditText) bindings[1],
                (EditText) bindings[2]);
        setRootTag(root);
        // Sets the flag to 0x1 and queues a bind that only clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag so hasPendingBindings turns false; no view changes.
            mDirtyFlags = 0;
        }
    }
}
