/*
 * Sets MusicFragment.rvItem from the inflated root, throwing if rv_item is missing or is not an
 * EasyRecyclerView. unbind nulls the field and clears target, so a second unbind throws
 * IllegalStateException.
 */
package com.quavivo.app.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavivo.app.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

public class MusicFragment_ViewBinding implements Unbinder {
  public MusicFragment target;

  @UiThread
  public MusicFragment_ViewBinding(MusicFragment target, View source) {
    this.target = target;

    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'rvItem'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItem = null;
  }
}
