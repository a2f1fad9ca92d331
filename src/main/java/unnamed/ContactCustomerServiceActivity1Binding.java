/*
 * Wraps the inflated feedback-screen layout, whose root is a LinearLayout, as a ViewBinding
 * holding only that root. Both inflate overloads end in bind, which rejects null and casts the
 * view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the contact_customer_service_activity1 layout (the feedback screen). The screen
 * looks its views up itself, so only the root is bound.
 */
public final class ContactCustomerServiceActivity1Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ContactCustomerServiceActivity1Binding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactCustomerServiceActivity1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactCustomerServiceActivity1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the layout's own root rather than the
        // parent, so bind can cast it; the parent still supplies layout params.
        View root = inflater.inflate(com.quavivo.app.R.layout.contact_customer_service_activity1, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactCustomerServiceActivity1Binding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the view is not a LinearLayout.
        return new ContactCustomerServiceActivity1Binding((LinearLayout) rootView);
    }
}
