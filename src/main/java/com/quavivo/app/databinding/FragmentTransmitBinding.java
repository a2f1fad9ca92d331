/*
 * Gives typed, non-null references to the views of the transmit screen's layout. These are the
 * toolbar, the close button, the connecting banner and its text, the tab strip, three
 * RecyclerViews and the send button. Both inflate overloads build the layout and pass its root to
 * bind. bind finds each view by id under that root in a fixed order, then either returns a binding
 * holding all of them or throws, naming the first id it could not find. The fields are final, so a
 * binding never changes after bind returns.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.quavivo.app.R;

/**
 * Binding for the fragment_transmit layout: the select / sent / received tabs, their three lists, the send button and the connection banner.
 */
public final class FragmentTransmitBinding implements ViewBinding {
    /**
     * The layout's root, typed as LinearLayout because bind casts the view it receives to that
     * class; getRoot hands it back to the caller.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView btnClose;

    @NonNull
    public final LinearLayout layoutConnecting;

    @NonNull
    public final TextView tvConnecting;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final RecyclerView rvSelectFile;

    @NonNull
    public final RecyclerView rvSendFileList;

    @NonNull
    public final RecyclerView rvReceiveFileList;

    @NonNull
    public final TextView btnSend;

    /**
     * Private, so a binding only comes from bind, which has already checked that each view exists.
     */
    private FragmentTransmitBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView btnClose, @NonNull LinearLayout layoutConnecting, @NonNull TextView tvConnecting, @NonNull TabLayout tabLayout, @NonNull RecyclerView rvSelectFile, @NonNull RecyclerView rvSendFileList, @NonNull RecyclerView rvReceiveFileList, @NonNull TextView btnSend) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.btnClose = btnClose;
        this.layoutConnecting = layoutConnecting;
        this.tvConnecting = tvConnecting;
        this.tabLayout = tabLayout;
        this.rvSelectFile = rvSelectFile;
        this.rvSendFileList = rvSendFileList;
        this.rvReceiveFileList = rvReceiveFileList;
        this.btnSend = btnSend;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTransmitBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout params are not resolved against any container and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTransmitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always passed to inflate as false and the add is done by hand below,
        // because inflate with true returns the parent, while bind must receive the layout's own
        // root.
        View root = inflater.inflate(R.layout.fragment_transmit, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true; the one-argument overload
            // only pairs null with false.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTransmitBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before searching, so breaking out of this block leaves id naming
        // the first view not found; later ids are never searched.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.btn_close;
            TextView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.layout_connecting;
            LinearLayout layoutConnecting = ViewBindings.findChildViewById(rootView, id);
            if (layoutConnecting == null) {
                break missingId;
            }

            id = R.id.tv_connecting;
            TextView tvConnecting = ViewBindings.findChildViewById(rootView, id);
            if (tvConnecting == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.rv_select_file;
            RecyclerView rvSelectFile = ViewBindings.findChildViewById(rootView, id);
            if (rvSelectFile == null) {
                break missingId;
            }

            id = R.id.rv_send_file_list;
            RecyclerView rvSendFileList = ViewBindings.findChildViewById(rootView, id);
            if (rvSendFileList == null) {
                break missingId;
            }

            id = R.id.rv_receive_file_list;
            RecyclerView rvReceiveFileList = ViewBindings.findChildViewById(rootView, id);
            if (rvReceiveFileList == null) {
                break missingId;
            }

            id = R.id.btn_send;
            TextView btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            // Reached only when all nine views were found; rootView must really be a LinearLayout
            // or this cast throws ClassCastException.
            return new FragmentTransmitBinding((LinearLayout) rootView, toolbar, btnClose, layoutConnecting, tvConnecting, tabLayout, rvSelectFile, rvSendFileList, rvReceiveFileList, btnSend);
        }
        // For example, if tv_connecting is absent the search stops there and id is
        // R.id.tv_connecting. The message then ends with its full resource name in
        // package:type/entry form, such as com.quavivo.app:id/tv_connecting.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
