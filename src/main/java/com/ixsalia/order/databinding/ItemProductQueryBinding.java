package com.ixsalia.order.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.db.entity.ProductEntity;

/**
 * Binding for item_product_query.xml: the name and price views, and the variable product (the
 * search result shown).
 */
public abstract class ItemProductQueryBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPrice;

    @Nullable
    protected ProductEntity mProduct;

    protected ItemProductQueryBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount,
            TextView tvName, TextView tvPrice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
        this.tvPrice = tvPrice;
    }

    public abstract void setProduct(@Nullable ProductEntity product);

    @Nullable
    public ProductEntity getProduct() {
        return mProduct;
    }
}
