/*
 * Binds the views of the activity_purchase_agreement layout into typed final fields, with the
 * header wrapped in its own HeadBinding. The inflate methods create the layout, optionally attach
 * it, and pass the root to bind. bind looks up eleven ids in a fixed order and throws a
 * NullPointerException naming the first one that is missing. The root must be a LinearLayout,
 * because bind casts it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivo.app.R;

public final class PurchaseAgreementBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * Nested binding built from the view found under id head, so that view's children are reached
     * through this object rather than through extra lookups here.
     */
    @NonNull
    public final HeadBinding head;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final ScrollView scrollLayout;

    @NonNull
    public final TextView subscription1;

    @NonNull
    public final TextView subscription2;

    @NonNull
    public final TextView subscription3;

    @NonNull
    public final TextView subscription4;

    @NonNull
    public final TextView tvMiss;

    @NonNull
    public final TextView tvPurchaseNoticeTitle;

    @NonNull
    public final TextView tvVipMode;

    @NonNull
    public final TextView vipResume;

    /**
     * Takes the views as given with no checks; bind is the path that ensures each is non-null
     * before calling this.
     */
    public PurchaseAgreementBinding(@NonNull LinearLayout rootView, @NonNull HeadBinding head,
            @NonNull LinearLayout linearLayout, @NonNull ScrollView scrollLayout,
            @NonNull TextView subscription1, @NonNull TextView subscription2,
            @NonNull TextView subscription3, @NonNull TextView subscription4,
            @NonNull TextView tvMiss, @NonNull TextView tvPurchaseNoticeTitle,
            @NonNull TextView tvVipMode, @NonNull TextView vipResume) {
        this.root = rootView;
        this.head = head;
        this.linearLayout = linearLayout;
        this.scrollLayout = scrollLayout;
        this.subscription1 = subscription1;
        this.subscription2 = subscription2;
        this.subscription3 = subscription3;
        this.subscription4 = subscription4;
        this.tvMiss = tvMiss;
        this.tvPurchaseNoticeTitle = tvPurchaseNoticeTitle;
        this.tvVipMode = tvVipMode;
        this.vipResume = vipResume;
    }

    /**
     * Narrows the ViewBinding return type from View to LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PurchaseAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root receives no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PurchaseAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and added afterwards only when attachToParent is true.
        // In that case a null parent makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.activity_purchase_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PurchaseAgreementBinding bind(@NonNull View rootView) {
        // Each lookup breaks out of the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.head;
            View head = ViewBindings.findChildViewById(rootView, id);
            if (head == null) {
                break missingId;
            }
            // The nested binding is built right after the head lookup and before the remaining
            // ones, so any exception from HeadBinding.bind surfaces before later ids are checked.
            HeadBinding binding_head = HeadBinding.bind(head);

            id = R.id.linear_layout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.scroll_layout;
            ScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
            if (scrollLayout == null) {
                break missingId;
            }

            id = R.id.subscription1;
            TextView subscription1 = ViewBindings.findChildViewById(rootView, id);
            if (subscription1 == null) {
                break missingId;
            }

            id = R.id.subscription2;
            TextView subscription2 = ViewBindings.findChildViewById(rootView, id);
            if (subscription2 == null) {
                break missingId;
            }

            id = R.id.subscription3;
            TextView subscription3 = ViewBindings.findChildViewById(rootView, id);
            if (subscription3 == null) {
                break missingId;
            }

            id = R.id.subscription4;
            TextView subscription4 = ViewBindings.findChildViewById(rootView, id);
            if (subscription4 == null) {
                break missingId;
            }

            id = R.id.tv_miss;
            TextView tvMiss = ViewBindings.findChildViewById(rootView, id);
            if (tvMiss == null) {
                break missingId;
            }

            id = R.id.tv_purchase_notice_title;
            TextView tvPurchaseNoticeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPurchaseNoticeTitle == null) {
                break missingId;
            }

            id = R.id.tv_vip_mode;
            TextView tvVipMode = ViewBindings.findChildViewById(rootView, id);
            if (tvVipMode == null) {
                break missingId;
            }

            id = R.id.vip_resume;
            TextView vipResume = ViewBindings.findChildViewById(rootView, id);
            if (vipResume == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; a root that is not a LinearLayout fails
            // here with a ClassCastException.
            return new PurchaseAgreementBinding((LinearLayout) rootView, binding_head, linearLayout,
                    scrollLayout, subscription1, subscription2, subscription3, subscription4,
                    tvMiss, tvPurchaseNoticeTitle, tvVipMode, vipResume);
        }
        // Converts the id that broke out of the block into its resource name in package:type/entry
        // form for the message. For example, if the header is absent, the message names the head
        // id, because that lookup runs first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
