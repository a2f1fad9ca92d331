/*
 * Fills PhoneNetActivity's two text fields from views found under the given root, and sets them
 * back to null in unbind. The one-argument constructor uses the window's decor view as that root.
 */
package com.quavivo.app.ui.activity.device;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavivo.app.R;
import com.quavivo.app.ui.activity.BaseToolBarActivity_ViewBinding;

import androidx.annotation.UiThread;

public class PhoneNetActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  public PhoneNetActivity target;

  @UiThread
  public PhoneNetActivity_ViewBinding(PhoneNetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneNetActivity_ViewBinding(PhoneNetActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if an id is missing or is not a TextView, so
    // activity_phone_net must contain both views.
    target.tv_operators = Utils.findRequiredViewAsType(source, R.id.tv_operators, "field 'tv_operators'", TextView.class);
    target.tv_mobile_country_code = Utils.findRequiredViewAsType(source, R.id.tv_mobile_country_code, "field 'tv_mobile_country_code'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneNetActivity target = this.target;
    // target is set to null before the fields are cleared, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_operators = null;
    target.tv_mobile_country_code = null;

    super.unbind();
  }
}
