/*
 * Routes binding creation for the order module's fourteen layouts. getDataBinder turns a layout
 * resource id into a local code through INTERNAL_LAYOUT_ID_LOOKUP, checks the root's tag against
 * the layout/<name>_0 form and constructs the matching binding. getLayoutId runs the opposite way,
 * from tag to resource id, through InnerLayoutIdLookup. Both tables and the switch must list the
 * same layouts, so adding a layout means an entry in each. convertBrIdToString names variable ids,
 * and collectDependencies adds the base adapters mapper.
 */
package com.ixsalia.order;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.order.databinding.ActivityOrderBindingImpl;
import com.ixsalia.order.databinding.ActivitySwitchOrderBindingImpl;
import com.ixsalia.order.databinding.ItemCarBindingImpl;
import com.ixsalia.order.databinding.ProductItemBindingImpl;
import com.ixsalia.order.databinding.ProductTypeItemBindingImpl;
import com.ixsalia.order.databinding.DialogProductQueryBindingImpl;
import com.ixsalia.order.databinding.ItemProductQueryBindingImpl;
import com.ixsalia.order.databinding.PosAllinpayConnectSettingBindingImpl;
import com.ixsalia.order.databinding.ActivityConfirmBindingImpl;
import com.ixsalia.order.databinding.DialogOrderSuccessBindingImpl;
import com.ixsalia.order.databinding.ItemConfirmBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The order module's layouts with bindings. A layout's root carries the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes are only switch labels, so they must be positive and distinct but need not be
   * consecutive; 0 is excluded because a lookup miss returns it.
   */
  private static final int LAYOUT_ACTIVITYHQSWITCHORDER = 20, LAYOUT_ACTIVITYWEBURL = 21, LAYOUT_ATTRIBUTEPREFIXMOBILEITEM = 30;

  private static final int LAYOUT_POSALLINPAYCONNECTSETTING = 1;
  private static final int LAYOUT_ACTIVITYORDER = 2;
  private static final int LAYOUT_ACTIVITYSWITCHORDER = 3;
  private static final int LAYOUT_ITEMCAR = 4;
  private static final int LAYOUT_PRODUCTITEM = 5;
  private static final int LAYOUT_PRODUCTTYPEITEM = 6;
  private static final int LAYOUT_DIALOGPRODUCTQUERY = 7;
  private static final int LAYOUT_ITEMPRODUCTQUERY = 9;
  /**
   * Codes 80 to 82 go through checkTag instead of inline tag tests; the code value has no effect
   * on which path is used, only the case body does.
   */
  private static final int LAYOUT_ACTIVITYCONFIRM = 80, LAYOUT_DIALOGORDERSUCCESS = 81, LAYOUT_ITEMCONFIRM = 82;

  /**
   * Maps a layout resource id to a local code; an id never put here reads back as 0, which
   * getDataBinder treats as a layout this class does not handle. The constructor argument is only
   * a starting capacity.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    // The order of the puts does not matter; a repeated layout id would overwrite its earlier
    // code.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.order.R.layout.activity_hq_switch_order, LAYOUT_ACTIVITYHQSWITCHORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.order.R.layout.activity_web_url, LAYOUT_ACTIVITYWEBURL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.order.R.layout.attribute_prefix_mobile_item, LAYOUT_ATTRIBUTEPREFIXMOBILEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.order.R.layout.pos_allinpay_connect_setting, LAYOUT_POSALLINPAYCONNECTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.order.R.layout.activity_order, LAYOUT_ACTIVITYORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.order.R.layout.activity_switch_order, LAYOUT_ACTIVITYSWITCHORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.order.R.layout.item_car, LAYOUT_ITEMCAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.order.R.layout.product_item, LAYOUT_PRODUCTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.order.R.layout.product_type_item, LAYOUT_PRODUCTTYPEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.order.R.layout.dialog_product_query, LAYOUT_DIALOGPRODUCTQUERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.order.R.layout.item_product_query, LAYOUT_ITEMPRODUCTQUERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.order.R.layout.activity_confirm, LAYOUT_ACTIVITYCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.order.R.layout.dialog_order_success, LAYOUT_DIALOGORDERSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.order.R.layout.item_confirm, LAYOUT_ITEMCONFIRM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Worked case: R.layout.item_car reads 4 and reaches the LAYOUT_ITEMCAR branch, while a layout
    // absent from the table reads 0, skips the block and yields null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so a missing tag fails with RuntimeException for
      // every handled layout rather than with the per-layout IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYHQSWITCHORDER: {
          // Comparing from the literal's side means a tag of any other type or content simply
          // fails the match and falls through to the throw.
          if ("layout/activity_hq_switch_order_0".equals(tag)) {
            return new com.ixsalia.order.databinding.ActivityHqSwitchOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hq_switch_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBURL: {
          if ("layout/activity_web_url_0".equals(tag)) {
            return new com.ixsalia.order.databinding.ActivityWebUrlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_url is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTRIBUTEPREFIXMOBILEITEM: {
          if ("layout/attribute_prefix_mobile_item_0".equals(tag)) {
            return new com.ixsalia.order.databinding.AttributePrefixMobileItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for attribute_prefix_mobile_item is invalid. Received: " + tag);
        }
        case  LAYOUT_POSALLINPAYCONNECTSETTING: {
          if ("layout/pos_allinpay_connect_setting_0".equals(tag)) {
            return new PosAllinpayConnectSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pos_allinpay_connect_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDER: {
          if ("layout/activity_order_0".equals(tag)) {
            return new ActivityOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSWITCHORDER: {
          if ("layout/activity_switch_order_0".equals(tag)) {
            return new ActivitySwitchOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_switch_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCAR: {
          if ("layout/item_car_0".equals(tag)) {
            return new ItemCarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_car is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTITEM: {
          if ("layout/product_item_0".equals(tag)) {
            return new ProductItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTTYPEITEM: {
          if ("layout/product_type_item_0".equals(tag)) {
            return new ProductTypeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_type_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRODUCTQUERY: {
          if ("layout/dialog_product_query_0".equals(tag)) {
            return new DialogProductQueryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_product_query is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRODUCTQUERY: {
          if ("layout/item_product_query_0".equals(tag)) {
            return new ItemProductQueryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_product_query is invalid. Received: " + tag);
        }
        // These three cases use checkTag, whose argument is evaluated before the constructor runs.
        // A root tagged layout/item_confirm_0 but passed with the activity_confirm id therefore
        // throws before any binding is created.
        case LAYOUT_ACTIVITYCONFIRM: return new ActivityConfirmBindingImpl(component, checkTag(tag, "activity_confirm", view));
        case LAYOUT_DIALOGORDERSUCCESS: return new DialogOrderSuccessBindingImpl(component, checkTag(tag, "dialog_order_success", view));
        case LAYOUT_ITEMCONFIRM: return new ItemConfirmBindingImpl(component, checkTag(tag, "item_confirm", view));
      }
    }
    // Reached only when the layout id has no local code, because every code in the lookup table
    // has a case that either returns or throws.
    return null;
  }

  /**
   * Builds the expected tag from the layout name ("item_confirm" gives "layout/item_confirm_0")
   * and returns the view unchanged, so the check can sit inline as a constructor argument. Its
   * message format matches the inline cases above.
   */
  private static View checkTag(Object tag, String layout, View view) {
    if (!("layout/" + layout + "_0").equals(tag)) {
      throw new IllegalArgumentException("The tag for " + layout + " is invalid. Received: " + tag);
    }
    return view;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null for every input, empty or not, so none of these layouts can be bound from an
    // array of root views.
    if(views == null || views.length == 0) {
      return null;
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/activity_order_0" gives R.layout.activity_order. A tag not listed gives a
    // null Integer, which is returned as 0, so unboxing never meets null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Translates a variable id to its name, for example 5 to "viewModel"; ids outside 0 to 5 give
    // null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new one-element list on each call, holding a fresh base adapters mapper as the only
    // dependency listed here.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so its static block runs on first access, at the first
   * convertBrIdToString call, rather than when the mapper class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      // Ids 1 to 5 follow the alphabetical order of the names.
      sKeys.put(1, "checked");
      sKeys.put(2, "item");
      sKeys.put(3, "product");
      sKeys.put(4, "productType");
      sKeys.put(5, "viewModel");
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by root tag and loaded on the first getLayoutId
   * call; each key is the same string that getDataBinder requires for that layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_hq_switch_order_0", com.ixsalia.order.R.layout.activity_hq_switch_order);
      sKeys.put("layout/activity_web_url_0", com.ixsalia.order.R.layout.activity_web_url);
      sKeys.put("layout/attribute_prefix_mobile_item_0", com.ixsalia.order.R.layout.attribute_prefix_mobile_item);
      sKeys.put("layout/pos_allinpay_connect_setting_0", com.ixsalia.order.R.layout.pos_allinpay_connect_setting);
      sKeys.put("layout/activity_order_0", com.ixsalia.order.R.layout.activity_order);
      sKeys.put("layout/activity_switch_order_0", com.ixsalia.order.R.layout.activity_switch_order);
      sKeys.put("layout/item_car_0", com.ixsalia.order.R.layout.item_car);
      sKeys.put("layout/product_item_0", com.ixsalia.order.R.layout.product_item);
      sKeys.put("layout/product_type_item_0", com.ixsalia.order.R.layout.product_type_item);
      sKeys.put("layout/dialog_product_query_0", com.ixsalia.order.R.layout.dialog_product_query);
      sKeys.put("layout/item_product_query_0", com.ixsalia.order.R.layout.item_product_query);
      sKeys.put("layout/activity_confirm_0", com.ixsalia.order.R.layout.activity_confirm);
      sKeys.put("layout/dialog_order_success_0", com.ixsalia.order.R.layout.dialog_order_success);
      sKeys.put("layout/item_confirm_0", com.ixsalia.order.R.layout.item_confirm);
    }
  }
}
