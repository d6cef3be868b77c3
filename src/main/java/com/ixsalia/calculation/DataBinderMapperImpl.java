/*
 * Serves the data binding runtime's lookups for this module, which registers no binding layouts of
 * its own. The layout and binding tables are empty, so both getDataBinder methods return null and
 * getLayoutId returns 0. Binding for other modules comes from the mappers returned by
 * collectDependencies. Binding-resource id 0 maps to "_all".
 */
package com.ixsalia.calculation;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for an absent key, and this table has none, so both
     * getDataBinder methods return at their first check.
     */
    private static final SparseIntArray emptyBrIds = new SparseIntArray(0);

    /**
     * The nested holder builds the name table only on the first convertBrIdToString call.
     */
    private static class BrIdHolder {
        static final SparseArray<String> brIdNames = new SparseArray<>(1);

        private BrIdHolder() {
        }

        static {
            brIdNames.put(0, "_all");
        }
    }

    private static class LayoutIdHolder {
        /**
         * No layout tags are registered here.
         */
        static final HashMap<String, Integer> layoutIds = new HashMap<>(0);

        private LayoutIdHolder() {
        }
    }

    public DataBinderMapperImpl() {
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // The runtime consults these three mappers for layouts this module does not hold: the base
        // adapters, then common, then db.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(3);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.ixsalia.common.DataBinderMapperImpl());
        arrayList.add(new com.ixsalia.db.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int i) {
        // Returns "_all" for id 0 and null for any other id.
        return BrIdHolder.brIdNames.get(i);
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        if (emptyBrIds.get(i) <= 0) {
            return null;
        }
        if (view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String str) {
        Integer num;
        // A null tag and an unknown tag both give 0.
        if (str == null || (num = LayoutIdHolder.layoutIds.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // A null or empty array is rejected before viewArr[0] is read.
        if (viewArr == null || viewArr.length == 0 || emptyBrIds.get(i) <= 0) {
            return null;
        }
        if (viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

}
