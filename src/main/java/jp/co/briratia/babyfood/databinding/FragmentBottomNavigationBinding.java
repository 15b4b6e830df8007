package jp.co.briratia.babyfood.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import jp.co.briratia.babyfood.R;

/**
 * Base of the fragment_bottom_navigation binding: the tab bar.
 */
public abstract class FragmentBottomNavigationBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout bottomNavTabs;

  protected FragmentBottomNavigationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout bottomNavTabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavTabs = bottomNavTabs;
  }

  @NonNull
  public static FragmentBottomNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is typed Object so that a failing build elsewhere does not add errors here.
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_bottom_navigation, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentBottomNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The mapper picks the Impl from the root's tag layout/fragment_bottom_navigation_0.
    return ViewDataBinding.<FragmentBottomNavigationBinding>inflateInternal(inflater, R.layout.fragment_bottom_navigation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBottomNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_bottom_navigation, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentBottomNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentBottomNavigationBinding>inflateInternal(inflater, R.layout.fragment_bottom_navigation, null, false, component);
  }

  public static FragmentBottomNavigationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentBottomNavigationBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBottomNavigationBinding)bind(component, view, R.layout.fragment_bottom_navigation);
  }
}
