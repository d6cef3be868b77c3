/*
 * Binds a ProductTypeEntity to a list row: a LinearLayout holding an ImageView and a TextView that
 * shows the entity's name. Setters store the variable and set bits in mDirtyFlags, and
 * requestRebind schedules executeBindings. executeBindings takes and clears those bits under a
 * lock, then pushes the name into the TextView. Bit 0x1 marks a changed product type and bit 0x4
 * marks a full invalidation; the image view is looked up but not bound here.
 */
package com.ixsalia.order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.order.R;

import binding.BR;

public class ProductTypeItemBindingImpl extends ProductTypeItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_image, 2);
    }

    // binding flags
    private long mDirtyFlags = -1L;
    public ProductTypeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }


    @Override
    public void setChecked(@Nullable Boolean Checked) {
        this.mChecked = Checked;
    }

    @Override
    public void setProductType(@Nullable com.ixsalia.db.entity.ProductTypeEntity ProductType) {
        this.mProductType = ProductType;
        synchronized(this) {
            // Sets bit 0x1 under the same lock that executeBindings uses, so a change made after a
            // pass has taken its snapshot is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.productType);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixsalia.db.entity.ProductTypeEntity productType = mProductType;
        java.lang.String productTypeName = null;

        // Example: after setProductType alone the flags are 0x1, and 0x1 & 0x5 is 1, so even a
        // null entity passes a null name to setText rather than leaving the old name in place.
        if ((dirtyFlags & 0x5L) != 0) {



                if (productType != null) {
                    // read productType.name
                    productTypeName = productType.name;
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typeNameText, productTypeName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them; 0x4 falls inside the 0x5 mask, so the
                // next pass rewrites the text even if the entity did not change.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.productType == variableId) {
            setProductType((com.ixsalia.db.entity.ProductTypeEntity) variable);
        }
        else if (BR.checked == variableId) {
            setChecked((Boolean) variable);
        }
        else {
            // Unknown ids return false, so the caller can tell that this binding has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so every field change is reported as unhandled.
        return false;
    }

    private ProductTypeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.typeNameText.setTag(null);
        this.typeLayout.setTag(null);
        // explicit root tag
        setRootTag(root);
        invalidateAll();
    }

}
