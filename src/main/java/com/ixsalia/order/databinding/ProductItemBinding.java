/*
 * Exposes a product row's name and price text views as final fields, set once by the subclass's
 * constructor from slots 1 and 2. This binding carries no product variable, so callers fill the
 * texts.
 */
package com.ixsalia.order.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for product_item.xml (no variables): the views the screen uses, by id.
 */
public abstract class ProductItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView priceText;

    protected ProductItemBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount,
            TextView nameText, TextView priceText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.priceText = priceText;
    }
}
