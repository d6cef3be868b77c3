/*
 * Callbacks the attribute presenter uses to hand over the loaded attributes and to switch a
 * loading indicator.
 */
package com.ixsalia.order.main.attribute;

import com.ixsalia.db.entity.SpecificationAttributesEntity;

import java.util.ArrayList;

public interface AttributeListView {

    void showAttributes(ArrayList<SpecificationAttributesEntity> result);

    void setLoading(boolean isLoading);
}
