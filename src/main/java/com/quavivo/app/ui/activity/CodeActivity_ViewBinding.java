/*
 * Binds CodeActivity's three view fields from the inflated layout and sets them to null again on
 * unbind, chaining to the parent binding for inherited fields.
 */
package com.quavivo.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavivo.app.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.annotation.UiThread;

public class CodeActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
    public CodeActivity target;

    @UiThread
    public CodeActivity_ViewBinding(CodeActivity target) {
        // Uses the window's decor view as the root in which the views are searched.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        CodeActivity target = this.target;
        // A second unbind throws, since target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCode = null;
        target.textViewdl = null;
        target.appBar = null;

        super.unbind();
    }

    @UiThread
    public CodeActivity_ViewBinding(CodeActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the view is missing or has another type; the string names the
        // field in that error.
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
        target.textViewdl = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'textViewdl'", TextView.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    }
}
