/*
 * Connects a HomePgae instance to its inflated layout. The constructor looks up five required
 * views by id and assigns them to the target's fields. It then finds six clickable views, keeps
 * each one in a field of this binder, and gives it a debouncing click listener that forwards the
 * clicked view to target.onViewClicked. unbind undoes both steps and works once per binder: it
 * clears target first and throws when called again.
 */
package com.quavivo.app.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavivo.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

public class HomePgae_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a second call.
   */
  public HomePgae target;

  /**
   * The six view fields are kept only so unbind can detach their listeners; the target itself does
   * not hold these views.
   */
  public View ivCodeView;

  public View llToView;

  public View llMineView;

  public View ivLeftView;

  public View ibBackView;

  public View androidCodeRecView;

  @UiThread
  public HomePgae_ViewBinding(final HomePgae target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has another type, so the
    // layout must contain every bound id.
    target.drawerlayout_main = Utils.findRequiredViewAsType(source, R.id.drawerlayout_main, "field 'drawerlayout_main'", DrawerLayout.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.rv_left = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rv_left'", RecyclerView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'frameLayout'", FrameLayout.class);
    target.flinteraction = Utils.findRequiredViewAsType(source, R.id.fl_interaction, "field 'flinteraction'", FrameLayout.class);
    // All six listeners call the same method, so onViewClicked has to tell them apart from the
    // view it is passed, for example by its id.
    view = Utils.findRequiredView(source, R.id.iv_code, "method 'onViewClicked'");
    ivCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_to, "method 'onViewClicked'");
    llToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "method 'onViewClicked'");
    llMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_andnroid_code_rec, "method 'onViewClicked'");
    androidCodeRecView = view;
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
    HomePgae target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerlayout_main = null;
    target.ll_left = null;
    target.rv_left = null;
    target.frameLayout = null;
    target.flinteraction = null;

    // Detaching each listener drops the anonymous class's reference to target, so the views no
    // longer reach the fragment after unbind.
    ivCodeView.setOnClickListener(null);
    ivCodeView = null;
    llToView.setOnClickListener(null);
    llToView = null;
    llMineView.setOnClickListener(null);
    llMineView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    androidCodeRecView.setOnClickListener(null);
    androidCodeRecView = null;
  }
}
