/*
 * Hooks NetSpeedLogActivity.onClick to the view with id tv_subtitle, and detaches it again in
 * unbind. The one-argument constructor uses the window's decor view as the root. The superclass
 * binds the base list activity's views before this class does.
 */
package com.quavivo.app.ui.activity.device;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavivo.app.R;
import com.quavivo.app.ui.activity.BaseToolBarListActivity_ViewBinding;

import androidx.annotation.UiThread;

public class NetSpeedLogActivity_ViewBinding extends BaseToolBarListActivity_ViewBinding {
  public NetSpeedLogActivity target2;

  public View subtitleView;

  @UiThread
  public NetSpeedLogActivity_ViewBinding(NetSpeedLogActivity target2) {
    this(target2, target2.getWindow().getDecorView());
  }

  @UiThread
  public NetSpeedLogActivity_ViewBinding(final NetSpeedLogActivity target2, View source) {
    super(target2, source);

    this.target2 = target2;

    View view;
    // findRequiredView throws if tv_subtitle is missing from the layout, so the layout must
    // contain it.
    view = Utils.findRequiredView(source, R.id.tv_subtitle, "method 'onClick'");
    subtitleView = view;
    // DebouncingOnClickListener ignores taps that come in quick succession, so a burst of taps
    // does not clear and reload several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target2.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    NetSpeedLogActivity target2 = this.target2;
    // target2 is set to null on the first call, so a second unbind throws.
    if (target2 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    subtitleView.setOnClickListener(null);
    subtitleView = null;

    super.unbind();
  }
}
