/*
 * Builds the order screen binding: mapBindings fills a three-slot array, slots 1 and 2 become the
 * page view and the product type list, and the root is tagged and marked dirty. The one variable,
 * viewModel, can be set directly or by id through setVariable. No expression reads it, so setting
 * it never triggers a rebind.
 */
package com.ixsalia.order.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.ixsalia.common.ui.recycler.LqkPageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.order.R;

import binding.BR;

/**
 * Binding for activity_order.xml. Slot 0 is the root, which carries the tag "layout/activity_order_0"; the
 * other slots are the views registered in sViewsWithIds.
 */
public class ActivityOrderBindingImpl extends ActivityOrderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.page_view, 1);
        sViewsWithIds.put(R.id.rv_product_type, 2);
    }

    // binding flags
    private long mDirtyFlags = -1L;

    public ActivityOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root at 0, page_view at 1 and rv_product_type at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (LqkPageView) bindings[1],
                (RecyclerView) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable com.ixsalia.order.main.order.OrderActivity.OrderBindingHandler ViewModel) {
        // Only stores the reference, with no property notification or requestRebind, since nothing
        // in the layout depends on it; passing null clears it.
        this.mViewModel = ViewModel;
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
        // Only BR.viewModel is accepted. A non-null object of another type makes the cast throw
        // ClassCastException, while null passes through to setViewModel. Returning true tells the
        // caller the id was handled; every other id gets false.
        if (BR.viewModel == variableId) {
            setViewModel((com.ixsalia.order.main.order.OrderActivity.OrderBindingHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
