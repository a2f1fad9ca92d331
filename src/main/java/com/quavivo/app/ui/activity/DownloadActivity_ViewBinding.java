/*
 * Finds DownloadActivity's app bar, code image and download tag in a root view, throwing if any is
 * missing, after the superclass's bindings. unbind nulls them before the superclass clears its
 * own.
 */
package com.quavivo.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavivo.app.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.annotation.UiThread;

public class DownloadActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  public DownloadActivity boundActivity;

  @UiThread
  public DownloadActivity_ViewBinding(DownloadActivity target) {
    // The decor view serves as the root, so all three views must be inside the window's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadActivity_ViewBinding(DownloadActivity target, View source) {
    super(target, source);
    boundActivity = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.tv_download_tag = Utils.findRequiredViewAsType(source, R.id.tv_download_tag, "field 'tv_download_tag'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadActivity target = boundActivity;
    // boundActivity is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    boundActivity = null;

    target.appBar = null;
    target.ivCode = null;
    target.tv_download_tag = null;

    super.unbind();
  }
}
