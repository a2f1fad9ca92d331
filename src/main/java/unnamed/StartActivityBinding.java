/*
 * Holds the FrameLayout root of start_activity and builds it either by inflating the layout or by
 * wrapping a view that is already inflated; both inflate paths end in bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quavivo.app.R;

/**
 * Binding for the start_activity layout, whose root is the id_content container a splash ad is shown in.
 */
public final class StartActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private StartActivityBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StartActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root stays detached, to be added by the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StartActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and then added by hand, because inflating attached
        // would return the parent rather than the layout's own root.
        View root = inflater.inflate(R.layout.start_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StartActivityBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a FrameLayout fails here with ClassCastException.
        return new StartActivityBinding((FrameLayout) rootView);
    }
}
