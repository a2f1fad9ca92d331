/*
 * Ties the version_activity layout to its root and three child views. inflate() inflates the
 * layout and passes the root to bind(), which finds the back button, the version name and the
 * version text by id in that order, and either returns a binding holding them or throws naming the
 * first id it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quavivo.app.R;

/**
 * Binding for the version_activity layout: the back button, the version name and the app name.
 */
public final class VersionActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View backButton;

    @NonNull
    public final TextView versionNameText;

    @NonNull
    public final TextView versionText;

    private VersionActivityBinding(@NonNull LinearLayout rootView, @NonNull View backButton, @NonNull TextView versionNameText, @NonNull TextView versionText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.versionNameText = versionNameText;
        this.versionText = versionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VersionActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the caller adds the returned root to a window or container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VersionActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.version_activity, parent, false);
        if (attachToParent) {
            // Only reached with attachToParent true, which then requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VersionActivityBinding bind(@NonNull View rootView) {
        // Each id is stored before its lookup, so the exception below reports exactly the view
        // that was not found.
        int id;
        missingId: {
            id = R.id.back_button;
            View backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.version_name_text;
            TextView versionNameText = ViewBindings.findChildViewById(rootView, id);
            if (versionNameText == null) {
                break missingId;
            }

            id = R.id.version_text;
            TextView versionText = ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) {
                break missingId;
            }

            // Fails with a ClassCastException if the root is not a LinearLayout.
            return new VersionActivityBinding((LinearLayout) rootView, backButton, versionNameText, versionText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name, such as one ending in id/back_button when the
        // back button is not in the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
