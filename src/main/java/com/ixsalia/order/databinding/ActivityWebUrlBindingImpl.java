/*
 * Builds the web-url binding: mapBindings fills a four-slot array from the root tag and the id
 * table, and the private constructor casts slots 1 to 3 into the parent's fields. It then tags the
 * root and marks the binding dirty. With no variables, a rebind only clears the flags.
 */
package com.ixsalia.order.databinding;

import android.view.View;
import com.ixsalia.util.webview.LqkWebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.order.R;

/**
 * Binding for activity_web_url.xml. Slot 0 is the root, which carries the tag "layout/activity_web_url_0"; the
 * other slots are the views registered in sViewsWithIds.
 */
public class ActivityWebUrlBindingImpl extends ActivityWebUrlBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.loading_view, 2);
        sViewsWithIds.put(R.id.web_view, 3);
    }

    // binding flags
    private long mDirtyFlags = -1L;

    public ActivityWebUrlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0, then title_view, loading_view and web_view at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityWebUrlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot index picks the field, and the cast on slot 3 throws ClassCastException if
        // web_view is not an LqkWebView.
        super(bindingComponent, root, 0,
                (View) bindings[1],
                (View) bindings[2],
                (LqkWebView) bindings[3]);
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
            mDirtyFlags = 0;
        }
    }
}
