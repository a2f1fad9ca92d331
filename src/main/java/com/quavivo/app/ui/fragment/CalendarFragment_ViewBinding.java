/*
 * Connects CalendarFragment's rvItem to the rv_item view of an inflated layout and clears that
 * reference on unbind, which may be called only once.
 */
package com.quavivo.app.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavivo.app.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

public class CalendarFragment_ViewBinding implements Unbinder {
  public CalendarFragment target;

  @UiThread
  public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
    this.target = target;

    // Throws when rv_item is missing or is not an EasyRecyclerView, naming rvItem in the message.
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'rvItem'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItem = null;
  }
}
