/*
 * Wraps activity_transmit, whose root view is itself the FrameLayout that fragments are placed in.
 * No children are looked up.
 */
package com.quavivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.quavivo.app.R;

/**
 * Binding for the activity_transmit layout: its root is the fragment container fl_container.
 */
public final class ActivityTransmitBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ActivityTransmitBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTransmitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTransmitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflating; a null parent with attachToParent true
        // throws.
        View root = inflater.inflate(R.layout.activity_transmit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTransmitBinding bind(@NonNull View rootView) {
        // bind does no lookups. The only possible failure is a ClassCastException when the given
        // view is not a FrameLayout.
        return new ActivityTransmitBinding((FrameLayout) rootView);
    }
}
