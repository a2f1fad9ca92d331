/*
 * Fills RomInfoActivity's three text fields from the ids shared with the RAM layout, and sets them
 * back to null in unbind. The one-argument constructor uses the window's decor view as the root.
 * The superclass binds the base toolbar views before these three.
 */
package com.quavivo.app.ui.activity.device;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavivo.app.R;
import com.quavivo.app.ui.activity.BaseToolBarActivity_ViewBinding;

import androidx.annotation.UiThread;

public class RomInfoActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  public RomInfoActivity target;

  @UiThread
  public RomInfoActivity_ViewBinding(RomInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RomInfoActivity_ViewBinding(RomInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or is not a TextView, so activity_ram_info must
    // provide all three.
    target.tv_total_ram = Utils.findRequiredViewAsType(source, R.id.tv_total_ram, "field 'tv_total_ram'", TextView.class);
    target.tv_remaining_capacity = Utils.findRequiredViewAsType(source, R.id.tv_remaining_capacity, "field 'tv_remaining_capacity'", TextView.class);
    target.tv_used_capacity = Utils.findRequiredViewAsType(source, R.id.tv_used_capacity, "field 'tv_used_capacity'", TextView.class);
  }

  @Override
  public void unbind() {
    RomInfoActivity target = this.target;
    // Setting target to null makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_total_ram = null;
    target.tv_remaining_capacity = null;
    target.tv_used_capacity = null;

    super.unbind();
  }
}
