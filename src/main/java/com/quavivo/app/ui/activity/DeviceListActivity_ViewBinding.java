/*
 * Finds DeviceListActivity's spread view and code-receive card in a root view, throwing if either
 * is missing, on top of the superclass's toolbar list bindings. unbind clears both fields and then
 * lets the superclass clear its own.
 */
package com.quavivo.app.ui.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.quavivo.app.R;
import com.quavivo.app.ui.widget.SpreadView;

import androidx.annotation.UiThread;

public class DeviceListActivity_ViewBinding extends BaseToolBarListActivity_ViewBinding {
    public DeviceListActivity boundActivity;

    @UiThread
    public DeviceListActivity_ViewBinding(DeviceListActivity target) {
        // Uses the window's decor view as the root for lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceListActivity_ViewBinding(DeviceListActivity target, View source) {
        super(target, source);
        boundActivity = target;

        target.spread_view = Utils.findRequiredViewAsType(source, R.id.spread_view, "field 'spread_view'", SpreadView.class);
        target.cv_andnroid_code_rec = Utils.findRequiredView(source, R.id.cv_andnroid_code_rec, "field 'cv_andnroid_code_rec'");
    }

    @Override
    public void unbind() {
        DeviceListActivity target = boundActivity;
        // boundActivity is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        boundActivity = null;

        target.spread_view = null;
        target.cv_andnroid_code_rec = null;

        super.unbind();
    }
}
