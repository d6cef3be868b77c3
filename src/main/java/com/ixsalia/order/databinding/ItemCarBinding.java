/*
 * Declares a cart row's two text views and its product variable. The subclass supplies setProduct,
 * which stores the value in mProduct and schedules a rebind, while getProduct returns whatever was
 * last stored, null included.
 */
package com.ixsalia.order.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_car.xml: variable product, a cart row, shown as its quantity and line amount.
 */
public abstract class ItemCarBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvPrice;

    /**
     * Set by setProduct; executeBindings in the subclass reads it to fill tvCount and tvPrice.
     */
    @Nullable
    protected com.ixsalia.calculation.entity.PosActivityProductEntity mProduct;

    protected ItemCarBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount,
            TextView tvCount, TextView tvPrice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCount = tvCount;
        this.tvPrice = tvPrice;
    }

    /**
     * A null product is accepted and clears both texts on the next bind.
     */
    public abstract void setProduct(@Nullable com.ixsalia.calculation.entity.PosActivityProductEntity product);

    @Nullable
    public com.ixsalia.calculation.entity.PosActivityProductEntity getProduct() {
        return mProduct;
    }
}
