/*
 * Gives the order screen's code typed access to its page view and product type list, plus a slot
 * for an OrderActivity.OrderBindingHandler. The subclass supplies the views through the protected
 * constructor and implements setViewModel. getViewModel returns whatever was last stored, or null
 * before any set.
 */
package com.ixsalia.order.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.ixsalia.common.ui.recycler.LqkPageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_order.xml: the views the screen uses, by id, and the variable viewModel (the
 * screen's handler, which no expression reads).
 */
public abstract class ActivityOrderBinding extends ViewDataBinding {

    @NonNull
    public final LqkPageView pageView;

    @NonNull
    public final RecyclerView rvProductType;

    /**
     * Protected so the subclass's setter can write it; it holds the last handler set and is null
     * until then.
     */
    @Nullable
    protected com.ixsalia.order.main.order.OrderActivity.OrderBindingHandler mViewModel;

    protected ActivityOrderBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount,
            LqkPageView pageView, RecyclerView rvProductType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pageView = pageView;
        this.rvProductType = rvProductType;
    }

    /**
     * The implementation in ActivityOrderBindingImpl only stores the handler; it neither marks the
     * binding dirty nor schedules a rebind.
     */
    public abstract void setViewModel(@Nullable com.ixsalia.order.main.order.OrderActivity.OrderBindingHandler viewModel);

    @Nullable
    public com.ixsalia.order.main.order.OrderActivity.OrderBindingHandler getViewModel() {
        return mViewModel;
    }
}
