/*
 * Created by ButterKnife.bind for GalleryFragment; the constructor looks up R.id.rv_item in the
 * inflated view and assigns it to rvItem, and unbind clears that field again.
 */
package com.quavivo.app.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavivo.app.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

public class GalleryFragment_ViewBinding implements Unbinder {
    public GalleryFragment target;

    @UiThread
    public GalleryFragment_ViewBinding(GalleryFragment target, View source) {
        this.target = target;

        target.rvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'rvItem'", EasyRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryFragment target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvItem = null;
    }
}
