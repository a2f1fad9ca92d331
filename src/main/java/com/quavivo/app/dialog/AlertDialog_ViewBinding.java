/*
 * Wires an AlertDialog's views for ButterKnife. The constructor finds the four required views in
 * the inflated layout, stores them in the dialog's public fields and routes both button clicks to
 * onViewClicked, and unbind reverses all of that. The two button views are kept so their listeners
 * can be removed on unbind.
 */
package com.quavivo.app.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavivo.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

public class AlertDialog_ViewBinding implements Unbinder {
    public AlertDialog target;

    public View cancelView;
    public View confirmView;

    @UiThread
    public AlertDialog_ViewBinding(final AlertDialog target, View source) {
        this.target = target;

        // The description strings appear only in the exception thrown when a view is missing or
        // has the wrong type.
        target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
        target.dialogMessage = Utils.findRequiredViewAsType(source, R.id.dialog_message, "field 'dialogMessage'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.dialog_cancel, "field 'dialogCancel' and method 'onViewClicked'");
        target.dialogCancel = Utils.castView(view, R.id.dialog_cancel, "field 'dialogCancel'", TextView.class);
        cancelView = view;
        // ButterKnife's debouncing listener ignores a repeat click that arrives before it
        // re-enables, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_confirm, "field 'dialogConfirm' and method 'onViewClicked'");
        target.dialogConfirm = Utils.castView(view, R.id.dialog_confirm, "field 'dialogConfirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AlertDialog target2 = this.target;
        // A second unbind throws because the first one nulls target. Clearing the fields and
        // listeners drops the references between the dialog and its views after onDestroyView.
        if (target2 == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target2.dialogTitle = null;
        target2.dialogMessage = null;
        target2.dialogCancel = null;
        target2.dialogConfirm = null;

        cancelView.setOnClickListener(null);
        this.cancelView = null;
        confirmView.setOnClickListener(null);
        this.confirmView = null;
    }
}
