/*
 * Holds the back ImageView and the title TextView of the back-button title bar, found under a
 * LinearLayout root. inflate builds the layout and hands its root to bind. bind searches for back
 * first and then title, and throws a NullPointerException naming the first one missing rather than
 * returning a partial binding.
 */
package com.quavivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quavivo.app.R;

/**
 * Binding for the layout_title_back title bar: a back button and the page title.
 */
public final class LayoutTitleBackBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView title;

    private LayoutTitleBackBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull TextView title) {
        this.rootView = rootView;
        this.back = back;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTitleBackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTitleBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind gets the layout root; when asked, the root is added to
        // parent afterwards, which then must not be null.
        View root = inflater.inflate(R.layout.layout_title_back, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTitleBackBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so a break here leaves it on the missing view; if back is
        // missing, title is never looked up.
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // rootView must be a LinearLayout or this cast throws ClassCastException.
            return new LayoutTitleBackBinding((LinearLayout) rootView, back, title);
        }
        // getResourceName turns the id into package:type/entry text, for example
        // com.quavivo.app:id/back when the back icon is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
