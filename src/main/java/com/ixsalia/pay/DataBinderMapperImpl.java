/*
 * Resolves data binding for one layout: getDataBinder checks a layout resource id against
 * brIdFlags and, for the settings screen, verifies the root view's tag before constructing
 * PosStripeConnectSettingBindingImpl. getLayoutId maps a tag string back to that resource id. Ids
 * or tags it does not know yield null or 0, which leaves them to the three mappers returned by
 * collectDependencies.
 */
package com.ixsalia.pay;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.order.databinding.PosStripeConnectSettingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for this module's layout, the card-reader settings screen (pos_stripe_connect_setting);
 * other layouts come from the dependency mappers. A layout's root carries the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_POSSTRIPECONNECTSETTING = 1;

  /**
   * Maps a layout resource id to this mapper's internal layout constant; SparseIntArray.get
   * returns 0 for absent keys, so a positive value means the layout is handled here.
   */
  private static final SparseIntArray brIdFlags = new SparseIntArray(1);

  static {
    brIdFlags.put(com.ixsalia.pay.R.layout.pos_stripe_connect_setting, LAYOUT_POSSTRIPECONNECTSETTING);
  }

  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ixsalia.common.DataBinderMapperImpl());
    result.add(new com.ixsalia.db.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return BrIdHolder.brIdNames.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    if (brIdFlags.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only the exact tag string matches; any other tag on a known layout falls through to the
      // exception below instead of returning null.
      if ("layout/pos_stripe_connect_setting_0".equals(view.getTag())) {
        return new PosStripeConnectSettingBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for pos_stripe_connect_setting is invalid. Received: " + view.getTag());
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // The array form checks that the first view of a known layout has a tag, then returns null
    // whether or not the layout is known.
    if (brIdFlags.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class BrIdHolder {
    /**
     * Only id 0 has a name, so convertBrIdToString returns null for every other id.
     */
    static final SparseArray<String> brIdNames = new SparseArray<String>(1);

    static {
      brIdNames.put(0, "_all");
    }
  }

  private static class LayoutIdHolder {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(1);

    static {
      layoutIds.put("layout/pos_stripe_connect_setting_0", com.ixsalia.pay.R.layout.pos_stripe_connect_setting);
    }
  }
}
