/*
 * Holds the four child views of fragment_file_select, among them the app's CustomViewPager.
 * inflate hands the inflated root to bind, which finds toolbar, tv_all_check, view_pager and
 * btn_send in that order and throws at the first one missing.
 */
package com.quavivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quavivo.app.R;
import com.quavivo.app.ui.widget.CustomViewPager;

/**
 * Binding for the fragment_file_select layout: toolbar with the select-all toggle, the category pager and the send button.
 */
public final class FragmentFileSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvAllCheck;

    @NonNull
    public final CustomViewPager viewPager;

    @NonNull
    public final TextView btnSend;

    private FragmentFileSelectBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView tvAllCheck, @NonNull CustomViewPager viewPager, @NonNull TextView btnSend) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tvAllCheck = tvAllCheck;
        this.viewPager = viewPager;
        this.btnSend = btnSend;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFileSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFileSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attaching is left to the code below. That code
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_file_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFileSelectBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup that fails breaks out of this block with id unchanged, so the exception
        // after it reports the exact view that was not found.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_all_check;
            TextView tvAllCheck = ViewBindings.findChildViewById(rootView, id);
            if (tvAllCheck == null) {
                break missingId;
            }

            id = R.id.view_pager;
            // The found view is cast to CustomViewPager through the generic return type. A plain
            // ViewPager under this id throws ClassCastException here.
            CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.btn_send;
            TextView btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new FragmentFileSelectBinding((LinearLayout) rootView, toolbar, tvAllCheck, viewPager, btnSend);
        }
        // getResourceName can itself throw Resources.NotFoundException if the id is not in the
        // given view's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
