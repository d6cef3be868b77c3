/*
 * Shows one attribute prefix's name in a single text view. The constructor maps the inflated tree
 * into a two-slot array, passes slot 1 to the base class as the name view, tags the root and
 * forces a first bind. setItem stores the entity, marks it dirty and schedules a rebind, and
 * executeBindings then copies the name into the view.
 */
package com.ixsalia.order.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.db.entity.AttributePrefixEntity;
import com.ixsalia.order.R;

/**
 * Binding for attribute_prefix_mobile_item.xml. Slot 0 is the root, which carries the tag "layout/attribute_prefix_mobile_item_0"; the
 * other slots are the views registered in sViewsWithIds.
 */
public class AttributePrefixMobileItemBindingImpl extends AttributePrefixMobileItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_name, 1);
    }

    // binding flags
    private long mDirtyFlags = -1L;

    public AttributePrefixMobileItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and R.id.tv_name at 1. The count must be one more than the
        // highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private AttributePrefixMobileItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, so onFieldChange never
        // has anything to handle.
        super(bindingComponent, root, 0,
                (TextView) bindings[1]);
        setRootTag(root);
        // Overwrites the initial -1 with 0x1 and schedules the first bind, so the text is cleared
        // even if setItem is never called.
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
    public void setItem(@Nullable AttributePrefixEntity item) {
        this.mItem = item;
        synchronized(this) {
            // Bit 0x2 marks the item; OR keeps a pending 0x1 from invalidateAll.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so the item reaches this binding only through setItem.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are not inspected: every bind rewrites the text.
            mDirtyFlags = 0;
        }
        // The prefix's name; no item clears it.
        tvName.setText(mItem == null ? null : mItem.getName());
    }
}
