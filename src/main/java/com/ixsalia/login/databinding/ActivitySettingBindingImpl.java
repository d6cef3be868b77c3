/*
 * Builds the setting screen binding from its root. mapBindings collects the six registered views
 * into a seven-slot array, and the private constructor casts slots 1 to 6 into the parent's
 * fields. The flag-driven cycle then runs one pass that only resets the flag, since the layout
 * binds no values.
 */
package com.ixsalia.login.databinding;

import android.view.View;
import android.widget.TextView;
import com.google.android.material.navigation.NavigationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.login.R;

/**
 * Binding for activity_setting.xml. Slot 0 is the root, which carries the tag "layout/activity_setting_0"; the
 * other slots are the views registered in sViewsWithIds.
 */
public class ActivitySettingBindingImpl extends ActivitySettingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.download_item, 1);
        sViewsWithIds.put(R.id.printer_setting_item, 2);
        sViewsWithIds.put(R.id.stripe_setting_item, 3);
        sViewsWithIds.put(R.id.common_setting_item, 4);
        sViewsWithIds.put(R.id.allin_pay_setting_item, 5);
        // Entries 1 to 5 are all TextViews and entry 6 is the NavigationView; a wrong slot number
        // here silently swaps two text items.
        sViewsWithIds.put(R.id.navigation_view, 6);
    }

    // binding flags
    private long mDirtyFlags = -1L;

    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the six mapped ids plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (NavigationView) bindings[6]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Asks for a pass; the pass itself runs in executeBindings, which just clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is ever accepted.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
