/*
 * Resolves this module's data-binding layouts. getDataBinder turns a layout resource id into a
 * small local code through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the
 * expected string and constructs the matching binding class. getLayoutId goes the other way, from
 * a tag string to the resource id, and convertBrIdToString turns a binding variable id into its
 * name. All three read static tables that the class initializers fill once at class load, so no
 * setup call is needed first. Layout ids missing from these tables yield null or 0.
 */
package com.ralbenex.accountservices.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityFirstLoginBinding;
import unnamed.ActivityLoginBinding;
import unnamed.AccountSettingsBinding;
import unnamed.FragmentBindPhoneBinding;
import unnamed.FragmentFirstForgetPdBinding;
import unnamed.FragmentFirstLoginBinding;
import unnamed.FragmentFristPasswordLoginBinding;
import unnamed.LoginFormBinding;
import unnamed.FragmentUpdatePhoneBinding2;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as a layout this module does not own, so no constant may be 0.
   */
  public static final int LAYOUT_BGASACTIVITYFIRSTLOGIN = 1;

  public static final int LAYOUT_BGASACTIVITYLOGIN = 2;

  public static final int LAYOUT_BGASACTIVITYSETTING = 3;

  public static final int LAYOUT_BGASFRAGMENTBINDPHONE = 4;

  public static final int LAYOUT_BGASFRAGMENTFIRSTFORGETPD = 5;

  public static final int LAYOUT_BGASFRAGMENTFIRSTLOGIN = 6;

  public static final int LAYOUT_BGASFRAGMENTFRISTPASSWORDLOGIN = 7;

  public static final int LAYOUT_BGASFRAGMENTFRISTVERIFICATION = 8;

  public static final int LAYOUT_BGASFRAGMENTUPDATEPHONE = 9;

  /**
   * Keys are R.layout resource ids and values the local codes above. Layouts such as
   * bgas_activity_mem are not added, so getDataBinder returns null for them.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bgas_activity_first_login, LAYOUT_BGASACTIVITYFIRSTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bgas_activity_login, LAYOUT_BGASACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bgas_activity_setting, LAYOUT_BGASACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bgas_fragment_bind_phone, LAYOUT_BGASFRAGMENTBINDPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bgas_fragment_first_forget_pd, LAYOUT_BGASFRAGMENTFIRSTFORGETPD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bgas_fragment_first_login, LAYOUT_BGASFRAGMENTFIRSTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bgas_fragment_frist_password_login, LAYOUT_BGASFRAGMENTFRISTPASSWORDLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bgas_fragment_frist_verification, LAYOUT_BGASFRAGMENTFRISTVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bgas_fragment_update_phone, LAYOUT_BGASFRAGMENTUPDATEPHONE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a fresh list on every call, with room for exactly the three mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralbenex.accountservices.logic.DataBinderMapperImpl());
    result.add(new com.ralbenex.commonbase.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for any id other than 0, 1 or 2, and that null is returned
    // unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: R.layout.bgas_activity_login (2131492927) maps to 2, the tag must then equal
    // "layout/bgas_activity_login_0" and an ActivityLoginBinding is built. An unlisted id maps to
    // 0 and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // An owned layout whose root has no tag fails here, apart from the IllegalArgumentException
      // thrown below when a tag is present but does not match.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BGASACTIVITYFIRSTLOGIN: {
          // Calling equals on the literal compares string content, so a tag of any other type or
          // text reaches the throw.
          if("layout/bgas_activity_first_login_0".equals(tag)) {
            return new ActivityFirstLoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bgas_activity_first_login is invalid. Received: " + tag);
        }
        case  LAYOUT_BGASACTIVITYLOGIN: {
          if("layout/bgas_activity_login_0".equals(tag)) {
            return new ActivityLoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bgas_activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_BGASACTIVITYSETTING: {
          if("layout/bgas_activity_setting_0".equals(tag)) {
            return new AccountSettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bgas_activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_BGASFRAGMENTBINDPHONE: {
          if("layout/bgas_fragment_bind_phone_0".equals(tag)) {
            return new FragmentBindPhoneBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bgas_fragment_bind_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_BGASFRAGMENTFIRSTFORGETPD: {
          if("layout/bgas_fragment_first_forget_pd_0".equals(tag)) {
            return new FragmentFirstForgetPdBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bgas_fragment_first_forget_pd is invalid. Received: " + tag);
        }
        case  LAYOUT_BGASFRAGMENTFIRSTLOGIN: {
          if("layout/bgas_fragment_first_login_0".equals(tag)) {
            return new FragmentFirstLoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bgas_fragment_first_login is invalid. Received: " + tag);
        }
        case  LAYOUT_BGASFRAGMENTFRISTPASSWORDLOGIN: {
          if("layout/bgas_fragment_frist_password_login_0".equals(tag)) {
            return new FragmentFristPasswordLoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bgas_fragment_frist_password_login is invalid. Received: " + tag);
        }
        // This layout is bound by LoginFormBinding, so here the binding class name does not follow
        // the layout name, as with bgas_activity_setting and AccountSettingsBinding.
        case  LAYOUT_BGASFRAGMENTFRISTVERIFICATION: {
          if("layout/bgas_fragment_frist_verification_0".equals(tag)) {
            return new LoginFormBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bgas_fragment_frist_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_BGASFRAGMENTUPDATEPHONE: {
          if("layout/bgas_fragment_update_phone_0".equals(tag)) {
            return new FragmentUpdatePhoneBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bgas_fragment_update_phone is invalid. Received: " + tag);
        }
      }
    }
    // A null result lets the framework try the mappers from collectDependencies for layouts this module
    // does not own.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Guards the views[0] read below. A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For an owned layout only the first view's tag is checked for presence. Every path through
    // this overload returns null, so no binding is built from a view array.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value given for an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, since unboxing the null from a missing key would throw
    // a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holds the same tag strings that getDataBinder compares against, mapped back to resource ids.
   * Adding a layout means updating the constant, INTERNAL_LAYOUT_ID_LOOKUP, the switch and this
   * table together.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/bgas_activity_first_login_0", R.layout.bgas_activity_first_login);
      sKeys.put("layout/bgas_activity_login_0", R.layout.bgas_activity_login);
      sKeys.put("layout/bgas_activity_setting_0", R.layout.bgas_activity_setting);
      sKeys.put("layout/bgas_fragment_bind_phone_0", R.layout.bgas_fragment_bind_phone);
      sKeys.put("layout/bgas_fragment_first_forget_pd_0", R.layout.bgas_fragment_first_forget_pd);
      sKeys.put("layout/bgas_fragment_first_login_0", R.layout.bgas_fragment_first_login);
      sKeys.put("layout/bgas_fragment_frist_password_login_0", R.layout.bgas_fragment_frist_password_login);
      sKeys.put("layout/bgas_fragment_frist_verification_0", R.layout.bgas_fragment_frist_verification);
      sKeys.put("layout/bgas_fragment_update_phone_0", R.layout.bgas_fragment_update_phone);
    }
  }

  // Binding variable ids mapped to their variable names
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Example: convertBrIdToString(1) returns "account", and id 0 is named "_all".
      sKeys.put(0, "_all");
      sKeys.put(1, "account");
      sKeys.put(2, "registerMode");
    }
  }
}
