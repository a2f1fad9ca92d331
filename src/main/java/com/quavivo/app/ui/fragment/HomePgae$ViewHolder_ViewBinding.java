/*
 * Wires the three clickable views of the fragment's chooser dialog to its holder. The constructor
 * looks up each required view in the source layout, stores it in the matching holder field and
 * routes its clicks to the holder's single onViewClicked handler, keeping its own reference to
 * each view. After construction, unbind may be called once: it nulls the holder fields and
 * detaches every listener, so the views no longer reach the holder.
 */
package com.quavivo.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavivo.app.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class HomePgae$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind call is detected.
   */
  public HomePgae.ViewHolder target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the two view fields below
   * serve the same purpose.
   */
  public View ivCloseView;

  public View llAndroidView;

  public View llAppleView;

  @UiThread
  public HomePgae$ViewHolder_ViewBinding(final HomePgae.ViewHolder target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the error raised when this id is missing from the
    // source layout.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // All three listeners call the same handler, which tells the views apart by id; the debouncing
    // base drops rapid repeat clicks.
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
    HomePgae.ViewHolder target = this.target;
    // A second call stops here instead of dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.llAndroid = null;
    target.llApple = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    llAndroidView.setOnClickListener(null);
    llAndroidView = null;
    llAppleView.setOnClickListener(null);
    llAppleView = null;
  }
}
