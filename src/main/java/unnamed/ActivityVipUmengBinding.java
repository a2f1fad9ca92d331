/*
 * Binds the membership purchase screen's layout. inflate builds the view tree from the XML and
 * hands the root to bind. bind looks up each required child by id and builds the holder only when
 * every one is found, so a returned binding never holds a null view. The LinearLayout root comes
 * back from getRoot for the host to show. Every other view is a public final field that callers
 * read directly.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quavivo.app.R;

/**
 * Binding for the activity_vip_umeng layout of VipUmengActivity: back and restore, the product list, the agreement row with its check box, the pay button and the agreement and channel texts.
 */
public final class ActivityVipUmengBinding implements ViewBinding {
    /**
     * The root of the inflated layout. bind casts the given view to LinearLayout, so binding a
     * view of another type throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Field names mirror the layout ids exactly as written. A changed id needs the matching R.id
     * reference in bind changed too.
     */
    @NonNull
    public final ImageView ivRetuen;

    @NonNull
    public final TextView tvRestoreVip;

    @NonNull
    public final RecyclerView rvMain;

    @NonNull
    public final TextView tv4;

    /**
     * Bound as a TextView; the pay button is clicked through this field.
     */
    @NonNull
    public final TextView btPay;

    @NonNull
    public final LinearLayout linearSub;

    /**
     * The agreement check box. Its checked state lives in the view, not in this binding.
     */
    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView textSubscribe;

    @NonNull
    public final TextView tvMemServiceDesc;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tv3;

    /**
     * Private, so bind is the only way to get an instance, and bind passes only views it has
     * found.
     */
    private ActivityVipUmengBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRetuen, @NonNull TextView tvRestoreVip, @NonNull RecyclerView rvMain, @NonNull TextView tv4, @NonNull TextView btPay, @NonNull LinearLayout linearSub, @NonNull CheckBox checkBox, @NonNull TextView textSubscribe, @NonNull TextView tvMemServiceDesc, @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3) {
        this.rootView = rootView;
        this.ivRetuen = ivRetuen;
        this.tvRestoreVip = tvRestoreVip;
        this.rvMain = rvMain;
        this.tv4 = tv4;
        this.btPay = btPay;
        this.linearSub = linearSub;
        this.checkBox = checkBox;
        this.textSubscribe = textSubscribe;
        this.tvMemServiceDesc = tvMemServiceDesc;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent: the root is attached nowhere and gets no
     * layout params from a parent.
     */
    @NonNull
    public static ActivityVipUmengBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVipUmengBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view by hand keeps the returned view the layout's own root.
        // With true, inflate would return the parent, and bind would search the wrong tree.
        View root = inflater.inflate(R.layout.activity_vip_umeng, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVipUmengBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so after a break it names the first
        // view that was not found.
        int id;
        // The labelled block lets each failed lookup jump past the constructor straight to the
        // throw. Reaching the return means all twelve children were found.
        missingId: {
            id = R.id.iv_retuen;
            // findChildViewById searches the root's child views, so a view may sit at any depth
            // below the root but cannot be the root itself.
            ImageView ivRetuen = ViewBindings.findChildViewById(rootView, id);
            if (ivRetuen == null) {
                break missingId;
            }

            id = R.id.tv_restore_vip;
            TextView tvRestoreVip = ViewBindings.findChildViewById(rootView, id);
            if (tvRestoreVip == null) {
                break missingId;
            }

            id = R.id.rv_main;
            RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
            if (rvMain == null) {
                break missingId;
            }

            id = R.id.tv4;
            TextView tv4 = ViewBindings.findChildViewById(rootView, id);
            if (tv4 == null) {
                break missingId;
            }

            id = R.id.bt_pay;
            TextView btPay = ViewBindings.findChildViewById(rootView, id);
            if (btPay == null) {
                break missingId;
            }

            id = R.id.linear_sub;
            LinearLayout linearSub = ViewBindings.findChildViewById(rootView, id);
            if (linearSub == null) {
                break missingId;
            }

            id = R.id.check_box;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.text_subscribe;
            TextView textSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (textSubscribe == null) {
                break missingId;
            }

            id = R.id.tv_mem_service_desc;
            TextView tvMemServiceDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvMemServiceDesc == null) {
                break missingId;
            }

            id = R.id.tv1;
            TextView tv1 = ViewBindings.findChildViewById(rootView, id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv2;
            TextView tv2 = ViewBindings.findChildViewById(rootView, id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tv3;
            TextView tv3 = ViewBindings.findChildViewById(rootView, id);
            if (tv3 == null) {
                break missingId;
            }

            // All twelve lookups succeeded, so every argument is non-null here.
            return new ActivityVipUmengBinding((LinearLayout) rootView, ivRetuen, tvRestoreVip, rvMain, tv4, btPay, linearSub, checkBox, textSubscribe, tvMemServiceDesc, tv1, tv2, tv3);
        }
        // getResourceName turns the numeric id into its full package:type/name form, so the
        // message names the view in the layout's own terms.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown at bind time, so a layout that no longer matches this class fails at once rather
        // than on first use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
