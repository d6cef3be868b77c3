/*
 * Gives an attribute prefix list item typed access to its name view and a slot for the
 * AttributePrefixEntity it shows. The subclass implements setItem, and getItem returns the last
 * item set, or null before any.
 */
package com.ixsalia.order.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.db.entity.AttributePrefixEntity;

/**
 * Binding for attribute_prefix_mobile_item.xml: the prefix name view, and the variable item (the
 * prefix shown).
 */
public abstract class AttributePrefixMobileItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvName;

    @Nullable
    protected AttributePrefixEntity mItem;

    protected AttributePrefixMobileItemBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount,
            TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
    }

    /**
     * Nothing in this class writes the item into tvName; whether it is shown depends entirely on
     * the subclass's setItem.
     */
    public abstract void setItem(@Nullable AttributePrefixEntity item);

    @Nullable
    public AttributePrefixEntity getItem() {
        return mItem;
    }
}
