/*
 * Holds the activity_tool views, including a nested binding for the included title bar. inflate
 * passes the inflated root to bind, which finds title_bar, wraps it, and then finds rv_tools,
 * throwing on the first id it cannot find.
 */
package com.quavivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quavivo.app.R;

/**
 * Binding for the activity_tool layout: the title bar and the grid of device tools.
 */
public final class ActivityToolBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LayoutTitleBarBinding titleBar;

    @NonNull
    public final RecyclerView rvTools;

    private ActivityToolBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull RecyclerView rvTools) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.rvTools = rvTools;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityToolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching happens after inflation, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_tool, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityToolBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id holding the missing view's id, which the exception
        // below reports by resource name.
        missingId: {
            id = R.id.title_bar;
            View titleBarView = ViewBindings.findChildViewById(rootView, id);
            if (titleBarView == null) {
                break missingId;
            }
            // The found title bar view is wrapped by LayoutTitleBarBinding.bind before rv_tools is
            // looked up, so the nested binding is always built first.
            LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

            id = R.id.rv_tools;
            RecyclerView rvTools = ViewBindings.findChildViewById(rootView, id);
            if (rvTools == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new ActivityToolBinding((LinearLayout) rootView, titleBar, rvTools);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
