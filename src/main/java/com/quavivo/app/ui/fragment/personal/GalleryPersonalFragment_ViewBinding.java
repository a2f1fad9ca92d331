/*
 * Assigns GalleryPersonalFragment's rvItem field from the R.id.rv_item view of the inflated
 * layout, and nulls it again on unbind.
 */
package com.quavivo.app.ui.fragment.personal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavivo.app.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class GalleryPersonalFragment_ViewBinding implements Unbinder {
  public GalleryPersonalFragment target;

  @UiThread
  public GalleryPersonalFragment_ViewBinding(GalleryPersonalFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the layout lacks rv_item or holds a different
    // view type.
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'rvItem'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryPersonalFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItem = null;
  }
}
