/*
 * Binds CpuInfoActivity's frequency and core count text views after the base toolbar binding, and
 * clears them in unbind. The view with id tv_cpu_frequency goes to the field spelled
 * tv_cpu_frequecy, and the error message uses that field name. Lookups start from the decor view
 * when no root is given, and unbind throws if run twice.
 */
package com.quavivo.app.ui.activity.device;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavivo.app.R;
import com.quavivo.app.ui.activity.BaseToolBarActivity_ViewBinding;

import androidx.annotation.UiThread;

public class CpuInfoActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  public CpuInfoActivity target;

  @UiThread
  public CpuInfoActivity_ViewBinding(CpuInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CpuInfoActivity_ViewBinding(CpuInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_cpu_frequecy = Utils.findRequiredViewAsType(source, R.id.tv_cpu_frequency, "field 'tv_cpu_frequecy'", TextView.class);
    target.tv_cpu_total_count = Utils.findRequiredViewAsType(source, R.id.tv_cpu_total_count, "field 'tv_cpu_total_count'", TextView.class);
  }

  @Override
  public void unbind() {
    CpuInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cpu_frequecy = null;
    target.tv_cpu_total_count = null;

    super.unbind();
  }
}
