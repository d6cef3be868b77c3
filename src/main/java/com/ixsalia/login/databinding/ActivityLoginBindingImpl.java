/*
 * Resolves the login layout's fourteen registered views in one pass and keeps them in the parent's
 * fields. The static map gives each id a slot, and mapBindings fills a fifteen-slot array from the
 * root's tree. The private constructor then casts slots 1 to 14 in order before tagging the root
 * and requesting the first pass, which only clears the dirty flag.
 */
package com.ixsalia.login.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.login.R;

/**
 * Binding for activity_login.xml. Slot 0 is the root, which carries the tag "layout/activity_login_0"; the
 * other slots are the views registered in sViewsWithIds.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.app_name, 1);
        sViewsWithIds.put(R.id.et_user, 2);
        sViewsWithIds.put(R.id.et_password, 3);
        sViewsWithIds.put(R.id.login_button, 4);
        sViewsWithIds.put(R.id.loading_view, 5);
        sViewsWithIds.put(R.id.background_view, 6);
        sViewsWithIds.put(R.id.layout_qr_code, 7);
        sViewsWithIds.put(R.id.iv_qr_code, 8);
        sViewsWithIds.put(R.id.qr_loading, 9);
        sViewsWithIds.put(R.id.layout_qr_expired, 10);
        sViewsWithIds.put(R.id.layout_scanned, 11);
        sViewsWithIds.put(R.id.tv_shop_employee, 12);
        sViewsWithIds.put(R.id.login_progress, 13);
        // Slots run without gaps from 1 to 14, the highest being btn_rescan; the count passed to
        // mapBindings must stay one above that.
        sViewsWithIds.put(R.id.btn_rescan, 14);
    }

    // binding flags
    private long mDirtyFlags = -1L;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the root's slot plus the 14 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must agree with the view class in the layout; slot 6 is read as a plain View,
        // so any view type works there.
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (EditText) bindings[2],
                (EditText) bindings[3],
                (Button) bindings[4],
                (ProgressBar) bindings[5],
                (View) bindings[6],
                (LinearLayout) bindings[7],
                (ImageView) bindings[8],
                (ProgressBar) bindings[9],
                (TextView) bindings[10],
                (LinearLayout) bindings[11],
                (TextView) bindings[12],
                (ProgressBar) bindings[13],
                (Button) bindings[14]);
        // Links this binding to the root view so it can later be found from that view.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count passed up is 0), so no change can mark
        // this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
