/*
 * Builds the product query dialog's binding from an inflated tree. mapBindings fills a two-entry
 * array, slot 1 (R.id.rv_products) is cast to RecyclerView and passed to the base class, and the
 * root is tagged. With no variables or observable fields, the dirty flag is the only state:
 * invalidateAll sets it and schedules a rebind, and executeBindings just clears it.
 */
package com.ixsalia.order.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.order.R;

/**
 * Binding for dialog_product_query.xml. Slot 0 is the root, which carries the tag "layout/dialog_product_query_0"; the
 * other slots are the views registered in sViewsWithIds.
 */
public class DialogProductQueryBindingImpl extends DialogProductQueryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rv_products, 1);
    }

    // binding flags
    private long mDirtyFlags = -1L;

    public DialogProductQueryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and the list at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private DialogProductQueryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Throws ClassCastException if the view under R.id.rv_products is not a RecyclerView.
        super(bindingComponent, root, 0,
                (RecyclerView) bindings[1]);
        setRootTag(root);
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
        // No layout variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag makes hasPendingBindings return false; no view changes.
            mDirtyFlags = 0;
        }
    }
}
