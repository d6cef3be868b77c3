/*
 * Wires the hq function layout to its binding. The static block maps four view ids to slots 1 to
 * 4, mapBindings fills an array from the root's tree using that map, and the private constructor
 * casts each slot for the parent. Binding passes only reset the dirty flag because the layout
 * binds no data.
 */
package com.ixsalia.login.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.login.R;

/**
 * Binding for activity_hq_function.xml. Slot 0 is the root, which carries the tag "layout/activity_hq_function_0"; the
 * other slots are the views registered in sViewsWithIds.
 */
public class ActivityHqFunctionBindingImpl extends ActivityHqFunctionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // chain_name_text takes slot 1, so bindings[1] must be a TextView, or the cast in the
        // private constructor throws ClassCastException.
        sViewsWithIds.put(R.id.chain_name_text, 1);
        sViewsWithIds.put(R.id.logo_image, 2);
        sViewsWithIds.put(R.id.setting_button, 3);
        sViewsWithIds.put(R.id.switch_order_button, 4);
    }

    // binding flags
    private long mDirtyFlags = -1L;

    public ActivityHqFunctionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 5 covers the root's slot plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityHqFunctionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (ImageView) bindings[2],
                (Button) bindings[3],
                (Button) bindings[4]);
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
            // Reads under the same lock that invalidateAll and executeBindings hold when writing,
            // so another thread sees a consistent flag.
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
