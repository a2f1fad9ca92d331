/*
 * Wires the three choice views of a dialog into a PersonalStorageActivity.ViewHolder. The
 * constructor looks up iv_close, ll_android and ll_apple under the given root, stores each in the
 * holder's fields and sends their clicks to the holder's onViewClicked. unbind undoes all of it.
 * The View fields keep the views that carry listeners, so unbind can still detach them after the
 * holder's own fields are cleared.
 */
package com.quavivo.app.ui.activity.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavivo.app.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class PersonalStorageActivity$ViewHolder_ViewBinding implements Unbinder {
  public PersonalStorageActivity.ViewHolder target;

  public View ivCloseView;

  public View llAndroidView;

  public View llAppleView;

  @UiThread
  public PersonalStorageActivity$ViewHolder_ViewBinding(final PersonalStorageActivity.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws an exception naming the field and method if the layout lacks this
    // id, so a missing view fails at binding time rather than on the first click.
    View view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener drops a tap that arrives before an earlier bound click has been
    // handled, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_android, "field 'llAndroid' and method 'onViewClicked'");
    target.llAndroid = Utils.castView(view, R.id.ll_android, "field 'llAndroid'", LinearLayout.class);
    llAndroidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_apple, "field 'llApple' and method 'onViewClicked'");
    target.llApple = Utils.castView(view, R.id.ll_apple, "field 'llApple'", LinearLayout.class);
    llAppleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalStorageActivity.ViewHolder target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.llAndroid = null;
    target.llApple = null;

    // Detaching the listeners stops the anonymous listeners, and through them target, from staying
    // reachable from the views after unbinding.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    llAndroidView.setOnClickListener(null);
    llAndroidView = null;
    llAppleView.setOnClickListener(null);
    llAppleView = null;
  }
}
