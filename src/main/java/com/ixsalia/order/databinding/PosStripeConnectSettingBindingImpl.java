/*
 * Builds the card reader settings binding from an inflated tree. The static table assigns five ids
 * to slots 1 to 5, mapBindings fills a six-entry array, and the private constructor casts the
 * first two slots to TextView and passes the rest as plain views. The binding has no variables, so
 * its only state is the dirty flag, set by invalidateAll and cleared by executeBindings.
 */
package com.ixsalia.order.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.order.R;

/**
 * Binding for pos_stripe_connect_setting.xml. Slot 0 is the root, which carries the tag "layout/pos_stripe_connect_setting_0"; the
 * other slots are the views registered in sViewsWithIds.
 */
public class PosStripeConnectSettingBindingImpl extends PosStripeConnectSettingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.stripe_text, 1);
        sViewsWithIds.put(R.id.stripe_device_text, 2);
        sViewsWithIds.put(R.id.stripe_layout, 3);
        sViewsWithIds.put(R.id.stripe_device_layout, 4);
        sViewsWithIds.put(R.id.device_refresh_button, 5);
    }

    // binding flags
    private long mDirtyFlags = -1L;

    public PosStripeConnectSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PosStripeConnectSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only slots 1 and 2 are checked for TextView; any view type is accepted for slots 3 to 5.
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (TextView) bindings[2],
                (View) bindings[3],
                (View) bindings[4],
                (View) bindings[5]);
        setRootTag(root);
        // Queues a first bind, which has no work but clearing the flag.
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
        // No layout variables, so false for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flag only; the text views keep whatever the caller sets.
            mDirtyFlags = 0;
        }
    }
}
