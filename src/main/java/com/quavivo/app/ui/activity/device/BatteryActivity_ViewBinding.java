/*
 * Binds BatteryActivity's battery state text view after the base toolbar binding, and clears it in
 * unbind. The one-argument constructor looks the view up from the window's decor view. A missing
 * or mistyped view throws, and a second unbind throws IllegalStateException.
 */
package com.quavivo.app.ui.activity.device;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavivo.app.R;
import com.quavivo.app.ui.activity.BaseToolBarActivity_ViewBinding;

import androidx.annotation.UiThread;

public class BatteryActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  public BatteryActivity target;

  @UiThread
  public BatteryActivity_ViewBinding(BatteryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatteryActivity_ViewBinding(BatteryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_battery_state = Utils.findRequiredViewAsType(source, R.id.tv_battery_state, "field 'tv_battery_state'", TextView.class);
  }

  @Override
  public void unbind() {
    BatteryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_battery_state = null;

    super.unbind();
  }
}
