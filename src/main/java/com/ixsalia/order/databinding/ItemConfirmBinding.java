/*
 * Declares a confirm-screen product row: two final text views set once by the constructor, and a
 * nullable product variable. The subclass implements setProduct, which stores into mProduct and
 * queues a rebind; getProduct only reads the stored value back and returns null before any product
 * is set.
 */
package com.ixsalia.order.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_confirm.xml: variable product, a product row of the confirm screen, shown as
 * its quantity and line amount.
 */
public abstract class ItemConfirmBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvPrice;

    /**
     * Read by executeBindings in the subclass to fill tvCount and tvPrice.
     */
    @Nullable
    protected com.ixsalia.calculation.entity.PosActivityProductEntity mProduct;

    protected ItemConfirmBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount,
            TextView tvCount, TextView tvPrice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCount = tvCount;
        this.tvPrice = tvPrice;
    }

    public abstract void setProduct(@Nullable com.ixsalia.calculation.entity.PosActivityProductEntity product);

    @Nullable
    public com.ixsalia.calculation.entity.PosActivityProductEntity getProduct() {
        return mProduct;
    }
}
