/*
 * Holds the fragment_home views: the tutorial button, the menu RecyclerView and the banner
 * container. inflate passes the inflated root to bind. bind checks tutorial_button, rv_menu and
 * fl_banner in that order and throws for the first one missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quavivo.app.R;

/**
 * Binding for the fragment_home layout: the menu list, the tutorial button and the banner slot.
 */
public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tutorialButton;

    @NonNull
    public final RecyclerView rvMenu;

    @NonNull
    public final FrameLayout flBanner;

    private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull TextView tutorialButton, @NonNull RecyclerView rvMenu, @NonNull FrameLayout flBanner) {
        this.rootView = rootView;
        this.tutorialButton = tutorialButton;
        this.rvMenu = rvMenu;
        this.flBanner = flBanner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root its layout params. Adding
        // it is left to the branch below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still set to that view, so only the first missing id
        // is reported, never a later one.
        missingId: {
            id = R.id.tutorial_button;
            TextView tutorialButton = ViewBindings.findChildViewById(rootView, id);
            if (tutorialButton == null) {
                break missingId;
            }

            id = R.id.rv_menu;
            RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
            if (rvMenu == null) {
                break missingId;
            }

            id = R.id.fl_banner;
            // The banner container must be a FrameLayout. A view of another type under fl_banner
            // throws ClassCastException instead of the missing-view error.
            FrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
            if (flBanner == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new FragmentHomeBinding((LinearLayout) rootView, tutorialButton, rvMenu, flBanner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
