/*
 * Holds the activity_usersprivacy views: a nested binding for the included title bar and the
 * WebView. bind finds includes, wraps it, and then finds web_view, throwing as soon as either id
 * is missing.
 */
package com.quavivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quavivo.app.R;

/**
 * Binding for the activity_usersprivacy layout: the title bar and the page's WebView.
 */
public final class ActivityUsersprivacyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LayoutTitleBackBinding includes;

    @NonNull
    public final WebView webView;

    private ActivityUsersprivacyBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBackBinding includes, @NonNull WebView webView) {
        this.rootView = rootView;
        this.includes = includes;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUsersprivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUsersprivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens below and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_usersprivacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUsersprivacyBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block keeps id at the view that was not found, so the exception
        // names includes or web_view.
        missingId: {
            id = R.id.includes;
            View includesView = ViewBindings.findChildViewById(rootView, id);
            if (includesView == null) {
                break missingId;
            }
            // The included view is handed to LayoutTitleBackBinding.bind, so the title bar's own
            // views are bound before the WebView lookup.
            LayoutTitleBackBinding includes = LayoutTitleBackBinding.bind(includesView);

            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new ActivityUsersprivacyBinding((LinearLayout) rootView, includes, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
