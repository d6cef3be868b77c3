/*
 * Builds the hq switch binding: mapBindings fills a six-slot array from the root tag and the id
 * table, and the private constructor casts slots 1 to 5 into the parent's fields. It then tags the
 * root and marks the binding dirty. With no variables, a rebind only clears the dirty flags.
 */
package com.ixsalia.order.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.order.R;

/**
 * Binding for activity_hq_switch_order.xml. Slot 0 is the root, which carries the tag "layout/activity_hq_switch_order_0"; the
 * other slots are the views registered in sViewsWithIds.
 */
public class ActivityHqSwitchOrderBindingImpl extends ActivityHqSwitchOrderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot numbers must match the casts below, e.g. iv_chain_logo in slot 1 is cast to
        // ImageView and tv_chain_name in slot 5 to TextView.
        sViewsWithIds.put(R.id.iv_chain_logo, 1);
        sViewsWithIds.put(R.id.btn_chain_order, 2);
        sViewsWithIds.put(R.id.tv_hq_title_hint, 3);
        sViewsWithIds.put(R.id.btn_chain_setting, 4);
        sViewsWithIds.put(R.id.tv_chain_name, 5);
    }

    // binding flags
    private long mDirtyFlags = -1L;

    public ActivityHqSwitchOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root at 0 plus the five registered ids at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityHqSwitchOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (View) bindings[2],
                (View) bindings[3],
                (View) bindings[4],
                (TextView) bindings[5]);
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind, so the binding reports pending work until
        // the first executeBindings.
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
        // No variables exist for this layout, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the entire rebind; hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
}
