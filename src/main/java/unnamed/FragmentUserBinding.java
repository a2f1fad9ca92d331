/*
 * Holds the LinearLayout root of the user tab with five texts, the avatar and nine menu rows. bind
 * looks each one up under the root, in the order the fields are declared, and builds the binding
 * only when all fifteen are found. The first view not found stops the lookups and is named in a
 * NullPointerException. A layout that lacks several views is therefore reported one id at a time,
 * earliest first. Both inflate methods go through bind.
 */
package unnamed;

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
 * Binding for the fragment_user layout (the "Mine" tab, FragmentUser): the account texts and
 * avatar, and the rows of the menu.
 */
public final class FragmentUserBinding implements ViewBinding {
    /**
     * Returned by getRoot and exposed only through that method.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView textName;
    @NonNull
    public final TextView tvOpenVip;
    @NonNull
    public final TextView tvVip1;
    @NonNull
    public final TextView textTip;
    @NonNull
    public final TextView tvVip2;
    @NonNull
    public final ImageView avatar;
    /**
     * The menu rows are typed as plain View, so each of these ids may name any kind of view.
     */
    @NonNull
    public final View profileView;
    @NonNull
    public final View googleOnlyView;
    @NonNull
    public final View marketView;
    @NonNull
    public final View aboutView;
    @NonNull
    public final View homeView;
    @NonNull
    public final View settingsView;
    @NonNull
    public final View contactView;
    @NonNull
    public final View rateView;
    @NonNull
    public final View versionView;

    /**
     * Private: only bind creates instances, after checking each view.
     */
    private FragmentUserBinding(@NonNull LinearLayout rootView, @NonNull TextView textName, @NonNull TextView tvOpenVip, @NonNull TextView tvVip1, @NonNull TextView textTip, @NonNull TextView tvVip2, @NonNull ImageView avatar, @NonNull View profileView, @NonNull View googleOnlyView, @NonNull View marketView, @NonNull View aboutView, @NonNull View homeView, @NonNull View settingsView, @NonNull View contactView, @NonNull View rateView, @NonNull View versionView) {
        this.rootView = rootView;
        this.textName = textName;
        this.tvOpenVip = tvOpenVip;
        this.tvVip1 = tvVip1;
        this.textTip = textTip;
        this.tvVip2 = tvVip2;
        this.avatar = avatar;
        this.profileView = profileView;
        this.googleOnlyView = googleOnlyView;
        this.marketView = marketView;
        this.aboutView = aboutView;
        this.homeView = homeView;
        this.settingsView = settingsView;
        this.contactView = contactView;
        this.rateView = rateView;
        this.versionView = versionView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // The same LinearLayout that bind received as rootView.
        return rootView;
    }

    @NonNull
    public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root is not added anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for its layout parameters but not attached. It is added to
        // parent only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUserBinding bind(@NonNull View rootView) {
        // Set before the block, so a miss at the very first lookup already has the right id for
        // the message.
        int id = R.id.text_name;
        // Each failed lookup breaks to the error path after the block. A complete set returns from
        // inside the block.
        missingId: {
            TextView textName = ViewBindings.findChildViewById(rootView, id);
            if (textName == null) break missingId;
            id = R.id.tv_open_vip;
            TextView tvOpenVip = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenVip == null) break missingId;
            id = R.id.tv_vip1;
            TextView tvVip1 = ViewBindings.findChildViewById(rootView, id);
            if (tvVip1 == null) break missingId;
            id = R.id.text_tip;
            TextView textTip = ViewBindings.findChildViewById(rootView, id);
            if (textTip == null) break missingId;
            id = R.id.tv_vip2;
            TextView tvVip2 = ViewBindings.findChildViewById(rootView, id);
            if (tvVip2 == null) break missingId;
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) break missingId;
            id = R.id.profile_view;
            View profileView = ViewBindings.findChildViewById(rootView, id);
            if (profileView == null) break missingId;
            // Example: if every view up to market_view is present but google_only_view is absent,
            // id is R.id.google_only_view when the break happens. The lookups for the seven views
            // after it never run.
            id = R.id.google_only_view;
            View googleOnlyView = ViewBindings.findChildViewById(rootView, id);
            if (googleOnlyView == null) break missingId;
            id = R.id.market_view;
            View marketView = ViewBindings.findChildViewById(rootView, id);
            if (marketView == null) break missingId;
            id = R.id.about_view;
            View aboutView = ViewBindings.findChildViewById(rootView, id);
            if (aboutView == null) break missingId;
            id = R.id.home_view;
            View homeView = ViewBindings.findChildViewById(rootView, id);
            if (homeView == null) break missingId;
            id = R.id.settings_view;
            View settingsView = ViewBindings.findChildViewById(rootView, id);
            if (settingsView == null) break missingId;
            id = R.id.contact_view;
            View contactView = ViewBindings.findChildViewById(rootView, id);
            if (contactView == null) break missingId;
            id = R.id.rate_view;
            View rateView = ViewBindings.findChildViewById(rootView, id);
            if (rateView == null) break missingId;
            id = R.id.version_view;
            View versionView = ViewBindings.findChildViewById(rootView, id);
            if (versionView == null) break missingId;
            // The cast requires the layout root to be a LinearLayout. Otherwise ClassCastException
            // is thrown instead of the missing-id error.
            return new FragmentUserBinding((LinearLayout) rootView, textName, tvOpenVip, tvVip1, textTip, tvVip2, avatar, profileView, googleOnlyView, marketView, aboutView, homeView, settingsView, contactView, rateView, versionView);
        }
        // id still holds the failed lookup, and getResourceName turns it into package:id/entry
        // form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
