/*
 * Binds UserAgreeActivity's app bar and WebView fields on top of the base toolbar binding, and
 * clears them in unbind. The one-argument constructor searches from the window's decor view.
 */
package com.quavivo.app.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.quavivo.app.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.annotation.UiThread;

public class UserAgreeActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  public UserAgreeActivity target;

  @UiThread
  public UserAgreeActivity_ViewBinding(UserAgreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAgreeActivity_ViewBinding(UserAgreeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing from the layout or the view has the wrong type, naming the field
    // in the message.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", WebView.class);
  }

  @Override
  public void unbind() {
    UserAgreeActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.tvContent = null;

    super.unbind();
  }
}
