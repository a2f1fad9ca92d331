/*
 * Holds the three child views of activity_main_home, and can be created only through inflate or
 * bind. inflate inflates the layout and passes its root to bind, which looks up each child in a
 * fixed order and throws as soon as one is missing.
 */
package com.quavivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quavivo.app.R;

/**
 * Binding for the activity_main_home layout: the container the home page is placed in and the
 * home's entries to personal storage and the Mine page.
 */
public final class ActivityMainHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final TextView tvPersonalStorage;

    @NonNull
    public final TextView tvMine;

    private ActivityMainHomeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flContainer,
            @NonNull TextView tvPersonalStorage, @NonNull TextView tvMine) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.tvPersonalStorage = tvPersonalStorage;
        this.tvMine = tvMine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so it can supply layout params, but attaching is done by hand
        // below. If attachToParent is true with a null parent, addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_main_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainHomeBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of the labeled block with id still set to the id just
        // searched. The exception below therefore names the first missing view, checked in the
        // order fl_container, tv_personal_storage, tv_mine.
        missingId: {
            id = R.id.fl_container;
            FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.tv_personal_storage;
            TextView tvPersonalStorage = ViewBindings.findChildViewById(rootView, id);
            if (tvPersonalStorage == null) {
                break missingId;
            }

            id = R.id.tv_mine;
            TextView tvMine = ViewBindings.findChildViewById(rootView, id);
            if (tvMine == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root throws
            // ClassCastException.
            return new ActivityMainHomeBinding((LinearLayout) rootView, flContainer, tvPersonalStorage, tvMine);
        }
        // getResourceName gives the full "package:id/name" form, for example
        // "com.quavivo.app:id/tv_mine".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
