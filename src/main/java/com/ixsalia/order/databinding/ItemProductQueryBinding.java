/*
 * Declares a search result row: name and price text views, fixed at construction, plus a nullable
 * ProductEntity variable. setProduct is left to the subclass, which stores into mProduct and
 * queues a rebind; getProduct returns the last stored value.
 */
package com.ixsalia.order.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_product_query.xml: variable product, a search result, shown as its name and price.
 */
public abstract class ItemProductQueryBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPrice;

    /**
     * executeBindings in the subclass reads this to fill tvName and tvPrice; null clears both.
     */
    @Nullable
    protected com.ixsalia.db.entity.ProductEntity mProduct;

    protected ItemProductQueryBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount,
            TextView tvName, TextView tvPrice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
        this.tvPrice = tvPrice;
    }

    public abstract void setProduct(@Nullable com.ixsalia.db.entity.ProductEntity product);

    @Nullable
    public com.ixsalia.db.entity.ProductEntity getProduct() {
        return mProduct;
    }
}
