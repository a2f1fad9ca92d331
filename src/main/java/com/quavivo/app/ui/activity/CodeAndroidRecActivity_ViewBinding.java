/*
 * Connects the two views that CodeAndroidRecActivity declares with @BindView to views in its
 * layout, and clears them again on unbind. Work common to all toolbar activities is handled by
 * BaseToolBarActivity_ViewBinding.
 */
package com.quavivo.app.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.quavivo.app.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.annotation.UiThread;

public class CodeAndroidRecActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  public CodeAndroidRecActivity target;

  @UiThread
  public CodeAndroidRecActivity_ViewBinding(CodeAndroidRecActivity target) {
    // Without a given root view, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @Override public void unbind() {
    CodeAndroidRecActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCode = null;
    target.appBar = null;

    super.unbind();
  }

  @UiThread
  public CodeAndroidRecActivity_ViewBinding(CodeAndroidRecActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not the expected type; the
    // quoted field name is used in that error.
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
  }
}
