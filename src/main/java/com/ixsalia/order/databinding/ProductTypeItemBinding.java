/*
 * Exposes the three views of one product-type row and the two variables bound to it. The setters
 * are abstract, so a subclass does the binding. The getters only return the protected fields, so a
 * value shows up there only after a subclass setter has stored it.
 */
package com.ixsalia.order.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.db.entity.ProductTypeEntity;

/**
 * Binding for product_type_item.xml: the category's picture, its name (from the productType
 * variable) and the row itself; the checked variable is kept for the row.
 */
public abstract class ProductTypeItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final TextView typeNameText;

    @NonNull
    public final LinearLayout typeLayout;

    /**
     * Boxed Boolean, so it is null until set and must not be unboxed without a null check.
     */
    @Nullable
    protected Boolean mChecked;

    @Nullable
    protected ProductTypeEntity mProductType;

    /**
     * The views arrive already found in _root; this constructor only keeps them and hands the rest
     * to ViewDataBinding.
     */
    protected ProductTypeItemBinding(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root, int _localFieldCount,
            ImageView ivImage, TextView typeNameText, LinearLayout typeLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImage = ivImage;
        this.typeNameText = typeNameText;
        this.typeLayout = typeLayout;
    }

    public abstract void setChecked(@Nullable Boolean checked);

    @Nullable
    public Boolean getChecked() {
        return mChecked;
    }

    public abstract void setProductType(@Nullable ProductTypeEntity productType);

    @Nullable
    public ProductTypeEntity getProductType() {
        return mProductType;
    }
}
