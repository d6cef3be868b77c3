/*
 * Builds the confirm-screen binding from an inflated root view and keeps the dirty flag the
 * binding lifecycle needs. The public constructor has mapBindings walk the hierarchy into a
 * 37-slot array, using the root's layout tag for slot 0 and the id-to-slot table for the rest. The
 * private constructor then casts each slot into the parent's fields, tags the root with this
 * binding and marks everything dirty. Because the layout has no variables or expressions, a rebind
 * only clears mDirtyFlags and changes no view.
 */
package com.ixsalia.order.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ixsalia.common.ui.ExpandableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.order.R;

/**
 * Binding for activity_confirm.xml. Slot 0 is the root, which carries the tag "layout/activity_confirm_0"; the
 * other slots are the views registered in sViewsWithIds.
 */
public class ActivityConfirmBindingImpl extends ActivityConfirmBinding {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings has no
     * included-layout slots to fill.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; the slot numbers must match the indexes
     * cast in the private constructor, e.g. R.id.rv_products goes to slot 36 and is cast to
     * RecyclerView there.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_dine_in, 1);
        sViewsWithIds.put(R.id.ll_delivery, 2);
        sViewsWithIds.put(R.id.ll_pay_at_counter, 3);
        sViewsWithIds.put(R.id.ll_e_wallet, 4);
        sViewsWithIds.put(R.id.ll_nets, 5);
        sViewsWithIds.put(R.id.ll_stripe, 6);
        sViewsWithIds.put(R.id.ll_windcave, 7);
        sViewsWithIds.put(R.id.ll_ali_qrcode, 8);
        sViewsWithIds.put(R.id.ll_ali_barcode, 9);
        sViewsWithIds.put(R.id.ll_ali_terminal, 10);
        sViewsWithIds.put(R.id.ll_wechart_qrcode, 11);
        sViewsWithIds.put(R.id.ll_wechart_barcode, 12);
        sViewsWithIds.put(R.id.ll_wechart_terminal, 13);
        sViewsWithIds.put(R.id.ll_unionpay_qrcode, 14);
        sViewsWithIds.put(R.id.ll_unionpay_barcode, 15);
        sViewsWithIds.put(R.id.ll_unionpay_terminal, 16);
        sViewsWithIds.put(R.id.ll_pay_now_qrcode, 17);
        sViewsWithIds.put(R.id.ll_pay_now_barcode, 18);
        sViewsWithIds.put(R.id.ll_pay_now_terminal, 19);
        sViewsWithIds.put(R.id.ll_jeripay, 20);
        sViewsWithIds.put(R.id.ll_allinpay_card, 21);
        sViewsWithIds.put(R.id.ll_allinpay_qr, 22);
        sViewsWithIds.put(R.id.ll_pay, 23);
        sViewsWithIds.put(R.id.fl_payment_method, 24);
        sViewsWithIds.put(R.id.tv_sales_amount, 25);
        sViewsWithIds.put(R.id.tv_tax, 26);
        sViewsWithIds.put(R.id.tv_service_charge, 27);
        sViewsWithIds.put(R.id.tv_rounding, 28);
        sViewsWithIds.put(R.id.tv_total, 29);
        sViewsWithIds.put(R.id.tv_delivery_fee, 30);
        sViewsWithIds.put(R.id.tv_table_label, 31);
        sViewsWithIds.put(R.id.ll_delivery_fee, 32);
        sViewsWithIds.put(R.id.ll_table_id_edit, 33);
        sViewsWithIds.put(R.id.et_table_number, 34);
        sViewsWithIds.put(R.id.et_remark, 35);
        sViewsWithIds.put(R.id.rv_products, 36);
    }

    // binding flags
    private long mDirtyFlags = -1L;

    /**
     * 37 is the array size: slot 0 for the root plus the 36 ids registered above, numbered 1 to
     * 36.
     */
    public ActivityConfirmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast must match the real widget class in the layout or it throws ClassCastException,
     * and the slot index decides which field receives which view.
     */
    private ActivityConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (View) bindings[1],
                (View) bindings[2],
                (View) bindings[3],
                (View) bindings[4],
                (View) bindings[5],
                (View) bindings[6],
                (View) bindings[7],
                (View) bindings[8],
                (View) bindings[9],
                (View) bindings[10],
                (View) bindings[11],
                (View) bindings[12],
                (View) bindings[13],
                (View) bindings[14],
                (View) bindings[15],
                (View) bindings[16],
                (View) bindings[17],
                (View) bindings[18],
                (View) bindings[19],
                (View) bindings[20],
                (View) bindings[21],
                (View) bindings[22],
                (View) bindings[23],
                (ExpandableLayout) bindings[24],
                (TextView) bindings[25],
                (TextView) bindings[26],
                (TextView) bindings[27],
                (TextView) bindings[28],
                (TextView) bindings[29],
                (TextView) bindings[30],
                (TextView) bindings[31],
                (View) bindings[32],
                (View) bindings[33],
                (EditText) bindings[34],
                (EditText) bindings[35],
                (RecyclerView) bindings[36]);
        // Stores this binding as a tag on the root view, so the binding can later be found from
        // that view.
        setRootTag(root);
        // Schedules the first rebind; hasPendingBindings stays true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is only touched under this binding's monitor, so a set here and a clear in
        // executeBindings can't interleave.
        synchronized(this) {
            // Bit 0 is the only flag and stands for rebinding everything; with no variables there
            // are no other bits.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction: the flags start at -1L and become 0x1 after invalidateAll. They
        // turn false only once executeBindings sets them to 0.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every id because this layout declares no variables; false tells the caller the
        // variable was not taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a change to
        // act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, the whole rebind consists of clearing the dirty flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
