/*
 * Created by ButterKnife.bind for GuidePageFragment. The constructor fills the four bound view
 * fields from the inflated view and routes bt_next clicks to OnViewClicked, and unbind clears the
 * fields and removes that click listener.
 */
package com.quavivo.app.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavivo.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

public class GuidePageFragment_ViewBinding implements Unbinder {
    public GuidePageFragment target;

    public View clickedView;

    @UiThread
    public GuidePageFragment_ViewBinding(final GuidePageFragment target, View source) {
        this.target = target;

        target.ivGuide1 = Utils.findRequiredViewAsType(source, R.id.iv_guide_1, "field 'ivGuide1'", ImageView.class);
        target.ivGuide2 = Utils.findRequiredViewAsType(source, R.id.iv_guide_2, "field 'ivGuide2'", ImageView.class);
        // The button view is fetched once and kept in clickedView so unbind can detach the
        // listener set below.
        View view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'OnViewClicked'");
        target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
        clickedView = view;
        // DebouncingOnClickListener ignores clicks that follow too closely on one another, so a
        // quick double tap reaches OnViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClicked(p0);
            }
        });
        target.llPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'llPoint'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuidePageFragment target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGuide1 = null;
        target.ivGuide2 = null;
        target.btNext = null;
        target.llPoint = null;

        // Removing the listener drops the reference the button held to the fragment through the
        // captured target.
        clickedView.setOnClickListener(null);
        clickedView = null;
    }
}
