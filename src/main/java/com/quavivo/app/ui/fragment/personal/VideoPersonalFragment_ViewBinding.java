/*
 * Binds the fragment's rvItem field to the view with id rv_item, and clears that field again on
 * unbind.
 */
package com.quavivo.app.ui.fragment.personal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavivo.app.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class VideoPersonalFragment_ViewBinding implements Unbinder {
  public VideoPersonalFragment target;

  @UiThread
  public VideoPersonalFragment_ViewBinding(VideoPersonalFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks that id or if the view there is not an EasyRecyclerView.
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'rvItem'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPersonalFragment target = this.target;
    // A second unbind fails here because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItem = null;
  }
}
