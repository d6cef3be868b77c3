/*
 * Builds the switch-order binding: mapBindings fills a nine-slot array from the root tag and the
 * id table, and the private constructor casts slots 1 to 8 into the parent's fields. It then tags
 * the root and marks the binding dirty. The layout has no variables, so each rebind only clears
 * the flags.
 */
package com.ixsalia.order.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.order.R;

/**
 * Binding for activity_switch_order.xml. Slot 0 is the root, which carries the tag "layout/activity_switch_order_0"; the
 * other slots are the views registered in sViewsWithIds.
 */
public class ActivitySwitchOrderBindingImpl extends ActivitySwitchOrderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot numbers must line up with the casts below, e.g. iftv_order_type_one in slot 1 is
        // cast to TextView and iv_shop_logo in slot 2 to ImageView.
        sViewsWithIds.put(R.id.iftv_order_type_one, 1);
        sViewsWithIds.put(R.id.iv_shop_logo, 2);
        sViewsWithIds.put(R.id.ll_order_type_one, 3);
        sViewsWithIds.put(R.id.tv_title_hint, 4);
        sViewsWithIds.put(R.id.ll_order_type_two, 5);
        sViewsWithIds.put(R.id.iv_switch_setting, 6);
        sViewsWithIds.put(R.id.tv_order_type_one, 7);
        sViewsWithIds.put(R.id.tv_shop_name, 8);
    }

    // binding flags
    private long mDirtyFlags = -1L;

    public ActivitySwitchOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root at 0 plus eight registered ids at 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivitySwitchOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (ImageView) bindings[2],
                (View) bindings[3],
                (View) bindings[4],
                (View) bindings[5],
                (View) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[8]);
        setRootTag(root);
        // Schedules the first rebind, so the binding reports pending work until executeBindings
        // runs.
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
        // No variables exist here, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a rebind does; nothing on screen changes.
            mDirtyFlags = 0;
        }
    }
}
