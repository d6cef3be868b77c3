/*
 * Gives callers the product query dialog's list as a final RecyclerView field, set once from slot
 * 1 by DialogProductQueryBindingImpl. Nothing here binds data into it.
 */
package com.ixsalia.order.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for dialog_product_query.xml (no variables): the views the screen uses, by id.
 */
public abstract class DialogProductQueryBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rvProducts;

    protected DialogProductQueryBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount,
            RecyclerView rvProducts) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvProducts = rvProducts;
    }
}
