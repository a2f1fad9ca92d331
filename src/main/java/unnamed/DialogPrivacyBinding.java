/*
 * Binds the privacy dialog's layout by looking up four required TextViews under its root
 * LinearLayout. inflate creates the view without attaching it, adds it to the parent when asked,
 * and passes it to bind; bind fails with the resource name of the first view it cannot find.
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
import com.ralbenex.accountservices.R;

/**
 * Binding for the bgas_dialog_privacy layout of PrivacyDialog: the welcome tip, the agreement text with its links and the agree and disagree buttons.
 */
public final class DialogPrivacyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final TextView agreementText;

    @NonNull
    public final TextView agreeButton;

    @NonNull
    public final TextView disagreeButton;

    private DialogPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TextView tipText, @NonNull TextView agreementText, @NonNull TextView agreeButton, @NonNull TextView disagreeButton) {
        this.rootView = rootView;
        this.tipText = tipText;
        this.agreementText = agreementText;
        this.agreeButton = agreeButton;
        this.disagreeButton = disagreeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives layout params from the parent while returning the
        // inflated root itself; a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.bgas_dialog_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPrivacyBinding bind(@NonNull View rootView) {
        // id holds the id being looked up, so after a break it names the view that was missing.
        int id;
        // Each lookup that returns null breaks out of this labelled block; the constructor is
        // reached only when all four views were found, checked in this order.
        missingId: {
            id = R.id.tip_text;
            TextView tipText = ViewBindings.findChildViewById(rootView, id);
            if (tipText == null) {
                break missingId;
            }

            id = R.id.agreement_text;
            TextView agreementText = ViewBindings.findChildViewById(rootView, id);
            if (agreementText == null) {
                break missingId;
            }

            id = R.id.agree_button;
            TextView agreeButton = ViewBindings.findChildViewById(rootView, id);
            if (agreeButton == null) {
                break missingId;
            }

            id = R.id.disagree_button;
            TextView disagreeButton = ViewBindings.findChildViewById(rootView, id);
            if (disagreeButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            return new DialogPrivacyBinding((LinearLayout) rootView, tipText, agreementText, agreeButton, disagreeButton);
        }
        // getResourceName gives the full name, in the form package:id/agree_button, for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
