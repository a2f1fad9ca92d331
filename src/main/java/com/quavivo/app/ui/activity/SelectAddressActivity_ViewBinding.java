/*
 * Finds SelectAddressActivity's list, letter index, search box and index bubble in a root view,
 * throwing if any is missing, after the superclass binds its own views. unbind nulls the four
 * fields and then calls the superclass.
 */
package com.quavivo.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quavivo.app.R;
import com.quavivo.app.ui.widget.CharIndexView;

import androidx.annotation.UiThread;

public class SelectAddressActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  public SelectAddressActivity boundActivity;

  @UiThread
  public SelectAddressActivity_ViewBinding(SelectAddressActivity target) {
    // The decor view serves as the root, so every bound view must be inside the window's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAddressActivity_ViewBinding(SelectAddressActivity target, View source) {
    super(target, source);
    boundActivity = target;

    target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'ivMain'", CharIndexView.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectAddressActivity target = boundActivity;
    // boundActivity is nulled on the first call, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    boundActivity = null;

    target.rvMain = null;
    target.ivMain = null;
    target.ed_search = null;
    target.tvIndex = null;

    super.unbind();
  }
}
