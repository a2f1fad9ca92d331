/*
 * Fills BaseToolBarActivity's five tool-bar fields by looking up each id under a source view, and
 * clears them again on unbind. Each lookup throws if its view is absent or of another type.
 * Subclass bindings call this constructor first and finish their unbind with this one.
 */
package com.quavivo.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.quavivo.app.R;

/**
 * Binds the tool bar views of base_toolbar_layout to BaseToolBarActivity; the activities'
 * _ViewBinding classes extend it.
 */
public class BaseToolBarActivity_ViewBinding implements Unbinder {
  private BaseToolBarActivity target;

  @UiThread
  public BaseToolBarActivity_ViewBinding(BaseToolBarActivity target) {
    // Searches the whole window's decor view, so it only works after setContentView has put
    // base_toolbar_layout on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseToolBarActivity_ViewBinding(BaseToolBarActivity target, View source) {
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
  }

  /**
   * Subclasses that override unbind must still call this one, so the tool-bar fields are cleared
   * too.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaseToolBarActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.ivMore = null;
  }
}
