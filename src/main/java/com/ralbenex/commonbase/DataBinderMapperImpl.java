/*
 * Translates between layout ids, view tags and bindings for this module's single data-binding
 * layout. getDataBinder maps the global layout id through INTERNAL_LAYOUT_ID_LOOKUP, checks the
 * root view's tag, and builds a LoadDialogBinding. getLayoutId maps the other way, from tag to
 * layout id, through InnerLayoutIdLookup.
 */
package com.ralbenex.commonbase;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.HashMap;

import unnamed.LoadDialogBinding;

/**
 * Resolves this module's one data-binding layout, the load dialog, to its binding. Other layouts
 * return null so that the next mapper can take them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_BGASDIALOGLOAD = 1;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bgas_dialog_load, LAYOUT_BGASDIALOGLOAD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get gives 0 for a missing key, so any unregistered layout fails the check
    // below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only this exact tag is accepted. A layout that matches but carries any other non-null tag
      // throws instead of returning null.
      if ("layout/bgas_dialog_load_0".equals(tag)) {
        return new LoadDialogBinding(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for bgas_dialog_load is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Roots made of several views are never mapped here.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the same answer as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name, "_all"; every other id gives null.
    return localId == 0 ? "_all" : null;
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/bgas_dialog_load_0", R.layout.bgas_dialog_load);
    }
  }
}
