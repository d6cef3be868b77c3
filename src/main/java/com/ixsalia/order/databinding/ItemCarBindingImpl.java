/*
 * Fills a cart row from a PosActivityProductEntity. setProduct and setVariable store the product
 * and set bit 0x1, invalidateAll sets bit 0x2, and each schedules a rebind. executeBindings takes
 * a snapshot of the flags and clears them under the lock, then, if either bit was set, writes the
 * product's sales volume and amount strings into the two text views.
 */
package com.ixsalia.order.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.order.R;

import binding.BR;

/**
 * Binding for item_car.xml. Slot 0 is the root, which carries the tag "layout/item_car_0"; the
 * other slots are the views registered in sViewsWithIds. The product fills the quantity and the
 * line amount.
 */
public class ItemCarBindingImpl extends ItemCarBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_count, 1);
        sViewsWithIds.put(R.id.tv_price, 2);
    }

    // binding flags
    private long mDirtyFlags = -1L;

    public ItemCarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, R.id.tv_count at 1 and R.id.tv_price at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemCarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (TextView) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setProduct(@Nullable com.ixsalia.calculation.entity.PosActivityProductEntity Product) {
        this.mProduct = Product;
        synchronized(this) {
            // Bit 0x1 means the product changed; OR keeps bit 0x2 if a full rebind is still
            // pending.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear of the product change before the rebind is queued.
        notifyPropertyChanged(BR.product);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: bit 0x2 alone covers both views, because executeBindings
            // tests the 0x3 mask.
            mDirtyFlags = 0x2L;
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
        // Any id other than BR.product returns false; a value that is not a
        // PosActivityProductEntity fails the cast.
        if (BR.product == variableId) {
            setProduct((com.ixsalia.calculation.entity.PosActivityProductEntity) variable);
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
        long dirtyFlags;
        synchronized(this) {
            // Copying and then zeroing inside the lock means a setProduct call made during the
            // rebind sets a fresh bit and queues its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixsalia.calculation.entity.PosActivityProductEntity product = mProduct;
        // Example: after setProduct alone, the flags are 0x1, and 0x1 & 0x3 is nonzero, so both
        // texts update. With no bits set, the views are left alone.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null product clears both texts.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, product != null ? product.getSalesVolumesString() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, product != null ? product.getAmountString() : null);
        }
    }
}
