/*
 * View binding for the consent layout. inflate loads the layout, and bind then looks up the four
 * required text views by id. The result holds those views and the layout's root LinearLayout.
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
 * Binding for the activity_app_privacy_policy_agree layout: the consent screen's texts and its two buttons.
 */
public final class AppPrivacyPolicyAgreeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView welcomeText;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView backButton;

    @NonNull
    public final TextView agreeButton;

    private AppPrivacyPolicyAgreeBinding(@NonNull LinearLayout rootView, @NonNull TextView welcomeText, @NonNull TextView contentText, @NonNull TextView backButton, @NonNull TextView agreeButton) {
        this.rootView = rootView;
        this.welcomeText = welcomeText;
        this.contentText = contentText;
        this.backButton = backButton;
        this.agreeButton = agreeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppPrivacyPolicyAgreeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppPrivacyPolicyAgreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the root afterwards, so bind always gets the
        // layout's own root and not the parent. When attachToParent is true, a parent must be
        // passed.
        View root = inflater.inflate(R.layout.activity_app_privacy_policy_agree, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppPrivacyPolicyAgreeBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it still names the view that was not
        // found.
        int id;
        // Each missing view breaks out of this block to the throw below. Only when all four views
        // are found does control reach the return.
        missingId: {
            id = R.id.welcome_text;
            TextView welcomeText = ViewBindings.findChildViewById(rootView, id);
            if (welcomeText == null) {
                break missingId;
            }

            id = R.id.content_text;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.back_button;
            TextView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.agree_button;
            TextView agreeButton = ViewBindings.findChildViewById(rootView, id);
            if (agreeButton == null) {
                break missingId;
            }

            // The cast requires the given root to be a LinearLayout; any other view type throws
            // ClassCastException.
            return new AppPrivacyPolicyAgreeBinding((LinearLayout) rootView, welcomeText, contentText, backButton, agreeButton);
        }
        // Turns the id into its resource name, so the exception names the missing view, for
        // example back_button, and not a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
