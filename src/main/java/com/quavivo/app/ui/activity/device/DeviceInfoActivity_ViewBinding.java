/*
 * Binds DeviceInfoActivity's seven text views after the base toolbar binding and releases them in
 * unbind. The one-argument constructor uses the window's decor view as the search root.
 */
package com.quavivo.app.ui.activity.device;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavivo.app.R;
import com.quavivo.app.ui.activity.BaseToolBarActivity_ViewBinding;

import androidx.annotation.UiThread;

public class DeviceInfoActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  public DeviceInfoActivity target;

  @UiThread
  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is absent from the layout or the view is not a TextView, so the
    // layout must contain all seven ids.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_screen_size = Utils.findRequiredViewAsType(source, R.id.tv_screen_size, "field 'tv_screen_size'", TextView.class);
    target.tv_screen_resolution = Utils.findRequiredViewAsType(source, R.id.tv_screen_resolution, "field 'tv_screen_resolution'", TextView.class);
    target.tv_screen_ratio = Utils.findRequiredViewAsType(source, R.id.tv_screen_ratio, "field 'tv_screen_ratio'", TextView.class);
    target.tv_3d_touch = Utils.findRequiredViewAsType(source, R.id.tv_3d_touch, "field 'tv_3d_touch'", TextView.class);
    target.tv_touchid = Utils.findRequiredViewAsType(source, R.id.tv_touchid, "field 'tv_touchid'", TextView.class);
    target.tv_face_id = Utils.findRequiredViewAsType(source, R.id.tv_face_id, "field 'tv_face_id'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw. The fields are nulled before super.unbind
    // releases the base views.
    this.target = null;

    target.tv_name = null;
    target.tv_screen_size = null;
    target.tv_screen_resolution = null;
    target.tv_screen_ratio = null;
    target.tv_3d_touch = null;
    target.tv_touchid = null;
    target.tv_face_id = null;

    super.unbind();
  }
}
