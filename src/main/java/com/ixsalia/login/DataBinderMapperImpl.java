/*
 * Lets Android data binding build the login module's binding classes. A layout resource id is
 * mapped to a small local number, the root view's tag is checked against the expected one, and the
 * matching BindingImpl is created. It also answers the reverse lookups from tag to layout id and
 * from BR id to name. It hands the base adapters mapper to data binding as a dependency. The
 * lookups are static tables filled once, so they are only read afterwards.
 */
package com.ixsalia.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.login.databinding.ActivityAccountSelectionBindingImpl;
import com.ixsalia.login.databinding.ActivityFunctionBindingImpl;
import com.ixsalia.login.databinding.ActivityHqFunctionBindingImpl;
import com.ixsalia.login.databinding.ActivityHqSettingBindingImpl;
import com.ixsalia.login.databinding.ActivityLoginBindingImpl;
import com.ixsalia.login.databinding.ActivitySettingBindingImpl;
import com.ixsalia.login.databinding.PosCommonSettingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The login module's layouts with bindings. A layout's root carries the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, because SparseIntArray.get returns 0 for an unknown key, and 0 must
   * mean "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYACCOUNTSELECTION = 1;

  private static final int LAYOUT_ACTIVITYFUNCTION = 2;

  private static final int LAYOUT_ACTIVITYHQFUNCTION = 3;

  private static final int LAYOUT_ACTIVITYLOGIN = 4;

  private static final int LAYOUT_ACTIVITYHQSETTING = 5;

  private static final int LAYOUT_ACTIVITYSETTING = 6;

  private static final int LAYOUT_POSCOMMONSETTING = 7;

  /**
   * Maps R.layout ids, which are not known until build time, to the fixed local numbers the switch
   * below can use.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.login.R.layout.activity_account_selection, LAYOUT_ACTIVITYACCOUNTSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.login.R.layout.activity_function, LAYOUT_ACTIVITYFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.login.R.layout.activity_hq_function, LAYOUT_ACTIVITYHQFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.login.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.login.R.layout.activity_hq_setting, LAYOUT_ACTIVITYHQSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.login.R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.login.R.layout.pos_common_setting, LAYOUT_POSCOMMONSETTING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout from another module gives 0 and falls through to null, so data binding can ask the
    // other mappers.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without a tag is rejected with an exception rather than returning null, since null
      // would mean the layout belongs elsewhere.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACCOUNTSELECTION: {
          // Only the exact tag "layout/activity_account_selection_0" is accepted. Any other tag
          // throws, with the received tag in the message. The cases below follow the same rule.
          if ("layout/activity_account_selection_0".equals(tag)) {
            return new ActivityAccountSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFUNCTION: {
          if ("layout/activity_function_0".equals(tag)) {
            return new ActivityFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_function is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHQFUNCTION: {
          if ("layout/activity_hq_function_0".equals(tag)) {
            return new ActivityHqFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hq_function is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHQSETTING: {
          if ("layout/activity_hq_setting_0".equals(tag)) {
            return new ActivityHqSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hq_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_POSCOMMONSETTING: {
          if ("layout/pos_common_setting_0".equals(tag)) {
            return new PosCommonSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pos_common_setting is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null whether or not views are given: no layout here is bound through this multi-view
    // overload.
    if(views == null || views.length == 0) {
      return null;
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0.
    if (tag == null) {
      return 0;
    }
    // The reverse of the tags checked in getDataBinder, from tag to layout resource id.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 ("_all") is known; any other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base adapters mapper is listed so that data binding also consults it.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: under Java's class-initialisation rules, the table is filled on the first call
   * that touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Seven entries, one per layout. Each key must equal the tag checked in getDataBinder, so
   * renaming a layout means changing both places.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_account_selection_0", com.ixsalia.login.R.layout.activity_account_selection);
      sKeys.put("layout/activity_function_0", com.ixsalia.login.R.layout.activity_function);
      sKeys.put("layout/activity_hq_function_0", com.ixsalia.login.R.layout.activity_hq_function);
      sKeys.put("layout/activity_login_0", com.ixsalia.login.R.layout.activity_login);
      sKeys.put("layout/activity_hq_setting_0", com.ixsalia.login.R.layout.activity_hq_setting);
      sKeys.put("layout/activity_setting_0", com.ixsalia.login.R.layout.activity_setting);
      sKeys.put("layout/pos_common_setting_0", com.ixsalia.login.R.layout.pos_common_setting);
    }
  }
}
