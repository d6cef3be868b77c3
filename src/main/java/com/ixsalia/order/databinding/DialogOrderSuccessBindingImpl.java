/*
 * Builds the order dialog's binding from an inflated view tree. The static table gives each view
 * id a slot, mapBindings fills a 19-entry array from the tree, and the private constructor casts
 * each slot to the type the matching base class field expects. There are no variables or
 * observable fields, so binding only manages the dirty flag: invalidateAll sets it and schedules a
 * rebind, and executeBindings clears it without touching any view.
 */
package com.ixsalia.order.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.order.R;

/**
 * Binding for dialog_order_success.xml. Slot 0 is the root, which carries the tag "layout/dialog_order_success_0"; the
 * other slots are the views registered in sViewsWithIds.
 */
public class DialogOrderSuccessBindingImpl extends DialogOrderSuccessBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Each slot number must match the bindings index cast in the private constructor; slot 0
        // stays reserved for the root.
        sViewsWithIds.put(R.id.ll_bill, 1);
        sViewsWithIds.put(R.id.tv_scan_again, 2);
        sViewsWithIds.put(R.id.iv_pay_image, 3);
        sViewsWithIds.put(R.id.ll_pay_area, 4);
        sViewsWithIds.put(R.id.tv_auto_back, 5);
        sViewsWithIds.put(R.id.ll_buttons, 6);
        sViewsWithIds.put(R.id.tv_check_payment, 7);
        sViewsWithIds.put(R.id.tv_amount, 8);
        sViewsWithIds.put(R.id.tv_check_fail, 9);
        sViewsWithIds.put(R.id.tv_pay_extra, 10);
        sViewsWithIds.put(R.id.tv_pay_title, 11);
        sViewsWithIds.put(R.id.tv_pay_message, 12);
        sViewsWithIds.put(R.id.tv_retry, 13);
        sViewsWithIds.put(R.id.tv_table_no, 14);
        sViewsWithIds.put(R.id.ll_to_home, 15);
        sViewsWithIds.put(R.id.tv_camera, 16);
        sViewsWithIds.put(R.id.ll_cancel, 17);
        sViewsWithIds.put(R.id.tv_fail_mark, 18);
    }

    // binding flags
    private long mDirtyFlags = -1L;

    public DialogOrderSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: the root plus the 18 ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private DialogOrderSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast fixes the field type. A view that does not fit, such as a non-TextView under
        // R.id.tv_amount, throws ClassCastException here.
        super(bindingComponent, root, 0,
                (View) bindings[1],
                (View) bindings[2],
                (ImageView) bindings[3],
                (View) bindings[4],
                (TextView) bindings[5],
                (View) bindings[6],
                (View) bindings[7],
                (TextView) bindings[8],
                (View) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[11],
                (TextView) bindings[12],
                (View) bindings[13],
                (TextView) bindings[14],
                (View) bindings[15],
                (View) bindings[16],
                (View) bindings[17],
                (View) bindings[18]);
        setRootTag(root);
        // Sets the flag to 0x1 and schedules a bind, so hasPendingBindings reports true until
        // executeBindings runs.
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
        // The layout has no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind; clearing the flag is the only effect.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
