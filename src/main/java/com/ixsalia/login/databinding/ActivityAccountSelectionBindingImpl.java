/*
 * Builds the account selection binding from an inflated root. mapBindings walks the view tree once
 * and fills a four-slot array by id, and the private constructor casts each slot to its field
 * type. The dirty-flag word then drives the cycle: invalidateAll marks it and asks for a rebind,
 * and executeBindings clears it without touching any view, since nothing is bound.
 */
package com.ixsalia.login.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.login.R;

/**
 * Binding for activity_account_selection.xml. Slot 0 is the root, which carries the tag "layout/activity_account_selection_0"; the
 * other slots are the views registered in sViewsWithIds.
 */
public class ActivityAccountSelectionBindingImpl extends ActivityAccountSelectionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot numbers must match the indices read in the private constructor; account_list goes
        // to slot 1, so bindings[1] is cast to RecyclerView.
        sViewsWithIds.put(R.id.account_list, 1);
        sViewsWithIds.put(R.id.confirm_group_text, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
    }

    // binding flags
    private long mDirtyFlags = -1L;

    public ActivityAccountSelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 4 is one more than the highest slot in sViewsWithIds; adding a view needs a
        // new map entry and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityAccountSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (RecyclerView) bindings[1],
                (TextView) bindings[2],
                (ProgressBar) bindings[3]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting bit 0 makes hasPendingBindings report true until executeBindings runs.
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
            mDirtyFlags = 0;
        }
    }
}
