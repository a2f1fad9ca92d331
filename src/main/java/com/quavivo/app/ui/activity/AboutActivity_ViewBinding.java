/*
 * Binds and clears the two AboutActivity views on top of the base toolbar binding. The
 * one-argument constructor uses the window's decor view as the lookup root. unbind nulls these
 * fields first and then lets the parent clear its own.
 */
package com.quavivo.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavivo.app.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.annotation.UiThread;

public class AboutActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  public AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup throws if the id is missing or the view has the wrong type, and the error names
    // the field.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_AppName, "field 'tvAppName'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.tvAppName = null;

    super.unbind();
  }
}
