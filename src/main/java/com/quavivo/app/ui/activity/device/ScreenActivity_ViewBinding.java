/*
 * Fills ScreenActivity's four text fields (size, resolution, ratio and brightness) from views
 * found under the given root, and sets them back to null in unbind. The one-argument constructor
 * uses the window's decor view as the root. The superclass binds the base toolbar views first.
 */
package com.quavivo.app.ui.activity.device;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavivo.app.R;
import com.quavivo.app.ui.activity.BaseToolBarActivity_ViewBinding;

import androidx.annotation.UiThread;

public class ScreenActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  public ScreenActivity target;

  @UiThread
  public ScreenActivity_ViewBinding(ScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScreenActivity_ViewBinding(ScreenActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if an id is missing or is not a TextView, so activity_screen
    // must contain all four views.
    target.tv_screen_size = Utils.findRequiredViewAsType(source, R.id.tv_screen_size, "field 'tv_screen_size'", TextView.class);
    target.tv_screen_resolution = Utils.findRequiredViewAsType(source, R.id.tv_screen_resolution, "field 'tv_screen_resolution'", TextView.class);
    target.tv_screen_ratio = Utils.findRequiredViewAsType(source, R.id.tv_screen_ratio, "field 'tv_screen_ratio'", TextView.class);
    target.tv_brightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'tv_brightness'", TextView.class);
  }

  @Override
  public void unbind() {
    ScreenActivity target = this.target;
    // Setting target to null before clearing the fields makes a second unbind throw instead of
    // silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_screen_size = null;
    target.tv_screen_resolution = null;
    target.tv_screen_ratio = null;
    target.tv_brightness = null;

    super.unbind();
  }
}
