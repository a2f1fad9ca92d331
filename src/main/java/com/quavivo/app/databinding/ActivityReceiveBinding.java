/*
 * Wraps the three text lines of activity_receive. inflate inflates the layout and passes its root
 * to bind, which stores the three lookups as they come.
 */
package com.quavivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.quavivo.app.R;

/**
 * Binding for the activity_receive layout: the address, connected-device and received-files lines.
 */
public final class ActivityReceiveBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvIp;

    @NonNull
    public final TextView tvDevice;

    @NonNull
    public final TextView tvFiles;

    private ActivityReceiveBinding(@NonNull LinearLayout rootView, @NonNull TextView tvIp,
            @NonNull TextView tvDevice, @NonNull TextView tvFiles) {
        this.rootView = rootView;
        this.tvIp = tvIp;
        this.tvDevice = tvDevice;
        this.tvFiles = tvFiles;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReceiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReceiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflating. If attachToParent is true, parent must not be
        // null, or addView throws.
        View root = inflater.inflate(R.layout.activity_receive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReceiveBinding bind(@NonNull View rootView) {
        // findViewById is called directly, with no presence check. A missing id leaves its field
        // null instead of throwing here, and only the root cast can fail in this method.
        return new ActivityReceiveBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tv_ip),
                rootView.findViewById(R.id.tv_device),
                rootView.findViewById(R.id.tv_files));
    }
}
