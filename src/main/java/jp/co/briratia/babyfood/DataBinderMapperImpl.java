/*
 * Resolves data-binding classes for five layouts of this app. getDataBinder turns a layout
 * resource id into a small internal id through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root
 * view's tag against the expected "layout/<name>_0" string and constructs the matching binding.
 * getLayoutId goes the other way, from such a tag string to the layout resource id.
 * convertBrIdToString names binding property ids, and collectDependencies returns the
 * base-adapters mapper as the one dependency.
 */
package jp.co.briratia.babyfood;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.briratia.babyfood.databinding.ActivitySigninBindingImpl;
import jp.co.briratia.babyfood.databinding.ActivitySignupProvidersAfterTutorialBindingImpl;
import jp.co.briratia.babyfood.databinding.ActivityTutorialBindingImpl;
import jp.co.briratia.babyfood.databinding.FragmentBottomNavigationBindingImpl;
import jp.co.briratia.babyfood.databinding.FragmentTutorialBirthdaySettingBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout isn't one of these five.
   */
  private static final int LAYOUT_ACTIVITYSIGNIN = 1;

  private static final int LAYOUT_ACTIVITYSIGNUPPROVIDERSAFTERTUTORIAL = 2;

  private static final int LAYOUT_ACTIVITYTUTORIAL = 3;

  private static final int LAYOUT_FRAGMENTBOTTOMNAVIGATION = 4;

  private static final int LAYOUT_FRAGMENTTUTORIALBIRTHDAYSETTING = 5;

  /**
   * Capacity 5 matches the five layouts put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.briratia.babyfood.R.layout.activity_signin, LAYOUT_ACTIVITYSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.briratia.babyfood.R.layout.activity_signup_providers_after_tutorial, LAYOUT_ACTIVITYSIGNUPPROVIDERSAFTERTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.briratia.babyfood.R.layout.activity_tutorial, LAYOUT_ACTIVITYTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.briratia.babyfood.R.layout.fragment_bottom_navigation, LAYOUT_FRAGMENTBOTTOMNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.briratia.babyfood.R.layout.fragment_tutorial_birthday_setting, LAYOUT_FRAGMENTTUTORIALBIRTHDAYSETTING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_tutorial maps to 3 (LAYOUT_ACTIVITYTUTORIAL); a layout id not in
    // the table gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is an error, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string; a known layout with any other tag throws
      // IllegalArgumentException naming the layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSIGNIN: {
          if ("layout/activity_signin_0".equals(tag)) {
            return new ActivitySigninBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_signin is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNUPPROVIDERSAFTERTUTORIAL: {
          if ("layout/activity_signup_providers_after_tutorial_0".equals(tag)) {
            return new ActivitySignupProvidersAfterTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_signup_providers_after_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTUTORIAL: {
          if ("layout/activity_tutorial_0".equals(tag)) {
            return new ActivityTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOTTOMNAVIGATION: {
          if ("layout/fragment_bottom_navigation_0".equals(tag)) {
            return new FragmentBottomNavigationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bottom_navigation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTUTORIALBIRTHDAYSETTING: {
          if ("layout/fragment_tutorial_birthday_setting_0".equals(tag)) {
            return new FragmentTutorialBirthdaySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tutorial_birthday_setting is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only views[0] is examined; a null or empty array yields null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so even a known layout id ends in null here once its first
      // view's tag is non-null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Reverse of the tag check above: "layout/activity_signin_0" gives R.layout.activity_signin;
    // null or an unrecognised tag gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, matching BR._all, so 0 returns "_all" and any other id returns null
    // from SparseArray.get.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on each call, holding just the base-adapters mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose table is filled by its static block when the class is first used, on the
   * first convertBrIdToString call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys must match the tag strings tested in getDataBinder; a layout added to one table needs
     * entries in the other and in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_signin_0", jp.co.briratia.babyfood.R.layout.activity_signin);
      sKeys.put("layout/activity_signup_providers_after_tutorial_0", jp.co.briratia.babyfood.R.layout.activity_signup_providers_after_tutorial);
      sKeys.put("layout/activity_tutorial_0", jp.co.briratia.babyfood.R.layout.activity_tutorial);
      sKeys.put("layout/fragment_bottom_navigation_0", jp.co.briratia.babyfood.R.layout.fragment_bottom_navigation);
      sKeys.put("layout/fragment_tutorial_birthday_setting_0", jp.co.briratia.babyfood.R.layout.fragment_tutorial_birthday_setting);
    }
  }
}
