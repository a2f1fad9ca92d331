/*
 * Holds the five child views of fragment_connect_web, including the zxing-android-embedded
 * CompoundBarcodeView that scans codes. inflate inflates the layout and hands the root to bind.
 * bind looks the children up one by one and throws on the first id it cannot find.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.quavivo.app.R;

/**
 * Binding for the fragment_connect_web layout: the QR scanner for the computer's page, its link tip and the tip container.
 */
public final class FragmentConnectWebBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvLinkTips;

    @NonNull
    public final CompoundBarcodeView scanView;

    @NonNull
    public final TextView scanButton;

    @NonNull
    public final FrameLayout flInteraction;

    private FragmentConnectWebBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView tvLinkTips, @NonNull CompoundBarcodeView scanView, @NonNull TextView scanButton, @NonNull FrameLayout flInteraction) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tvLinkTips = tvLinkTips;
        this.scanView = scanView;
        this.scanButton = scanButton;
        this.flInteraction = flInteraction;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConnectWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConnectWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only. A true attachToParent with a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.fragment_connect_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConnectWebBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order toolbar, tv_linkTips, scan_view, scan_button, fl_interaction. A
        // failure breaks out with id still holding the missing one, so only the first absent view
        // is reported.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_linkTips;
            TextView tvLinkTips = ViewBindings.findChildViewById(rootView, id);
            if (tvLinkTips == null) {
                break missingId;
            }

            id = R.id.scan_view;
            // findChildViewById returns the view typed as the variable. A view with this id that
            // is not a CompoundBarcodeView throws ClassCastException rather than the missing-view
            // error.
            CompoundBarcodeView scanView = ViewBindings.findChildViewById(rootView, id);
            if (scanView == null) {
                break missingId;
            }

            id = R.id.scan_button;
            TextView scanButton = ViewBindings.findChildViewById(rootView, id);
            if (scanButton == null) {
                break missingId;
            }

            id = R.id.fl_interaction;
            FrameLayout flInteraction = ViewBindings.findChildViewById(rootView, id);
            if (flInteraction == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new FragmentConnectWebBinding((LinearLayout) rootView, toolbar, tvLinkTips, scanView, scanButton, flInteraction);
        }
        // The resource name in "package:id/name" form is appended to the message, for example
        // "com.quavivo.app:id/scan_view".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
