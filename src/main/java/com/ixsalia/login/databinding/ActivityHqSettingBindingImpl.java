/*
 * Turns an inflated hq setting root into a binding. mapBindings places each registered view in a
 * four-slot array, and the private constructor casts slots 1 to 3 into the parent's fields, then
 * tags the root and schedules the first pass. Since nothing is bound, that pass only clears the
 * flag.
 */
package com.ixsalia.login.databinding;

import android.view.View;
import android.widget.TextView;
import com.google.android.material.navigation.NavigationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.login.R;

/**
 * Binding for activity_hq_setting.xml. Slot 0 is the root, which carries the tag "layout/activity_hq_setting_0"; the
 * other slots are the views registered in sViewsWithIds.
 */
public class ActivityHqSettingBindingImpl extends ActivityHqSettingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.print_connection_text, 1);
        sViewsWithIds.put(R.id.stripe_device_text, 2);
        // navigation_view maps to slot 3, which the constructor casts to NavigationView.
        sViewsWithIds.put(R.id.navigation_view, 3);
    }

    // binding flags
    private long mDirtyFlags = -1L;

    public ActivityHqSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityHqSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (TextView) bindings[2],
                (NavigationView) bindings[3]);
        setRootTag(root);
        // The first call moves the flag from its initial -1 to 1 and asks for a rebind, so a pass
        // is pending after construction.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag to 0 ends the pending state; there are no views to update.
            mDirtyFlags = 0;
        }
    }
}
