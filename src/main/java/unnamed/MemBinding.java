/*
 * Links the membership page's layout to typed view fields. inflate builds the layout's view tree
 * and passes its root to bind, which looks up each required child by id and creates a binding only
 * when every one is found. The fields are the layout's own views, so callers set texts and
 * listeners on them directly, and getRoot returns the root that holds them all.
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
import com.google.android.material.button.MaterialButton;
import com.ralbenex.accountservices.R;

/**
 * Binding for the bgas_activity_mem layout of MemActivity: back button, restore text, product list, the agreement row with its check box, the description texts and the pay button.
 */
public final class MemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout bgasLlCheckProtocol;

    @NonNull
    public final ImageView bgasBtnBack;

    @NonNull
    public final TextView bgasTvRestoreMem;

    @NonNull
    public final MaterialButton bgasBtnPay;

    @NonNull
    public final TextView bgasTvDesc;

    @NonNull
    public final CheckBox cbProtocol;

    @NonNull
    public final RecyclerView bgasRvProduct;

    @NonNull
    public final TextView bgasTvMemServiceDesc;

    @NonNull
    public final TextView bgasTvPaymentProtocol;

    @NonNull
    public final TextView bgasTvSubInstructions;

    /**
     * The constructor is private, so bind is the only way to create a binding, and every field is
     * a view that bind has already checked for null.
     */
    private MemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bgasLlCheckProtocol, @NonNull ImageView bgasBtnBack, @NonNull TextView bgasTvRestoreMem, @NonNull MaterialButton bgasBtnPay, @NonNull TextView bgasTvDesc, @NonNull CheckBox cbProtocol, @NonNull RecyclerView bgasRvProduct, @NonNull TextView bgasTvMemServiceDesc, @NonNull TextView bgasTvPaymentProtocol, @NonNull TextView bgasTvSubInstructions) {
        this.rootView = rootView;
        this.bgasLlCheckProtocol = bgasLlCheckProtocol;
        this.bgasBtnBack = bgasBtnBack;
        this.bgasTvRestoreMem = bgasTvRestoreMem;
        this.bgasBtnPay = bgasBtnPay;
        this.bgasTvDesc = bgasTvDesc;
        this.cbProtocol = cbProtocol;
        this.bgasRvProduct = bgasRvProduct;
        this.bgasTvMemServiceDesc = bgasTvMemServiceDesc;
        this.bgasTvPaymentProtocol = bgasTvPaymentProtocol;
        this.bgasTvSubInstructions = bgasTvSubInstructions;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout parameters
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and then adds the root by hand, because
        // attaching during inflation would return the parent instead of the layout's root, and
        // bind needs that root. When attachToParent is true, parent must be non-null or addView
        // throws a NullPointerException.
        View root = inflater.inflate(R.layout.bgas_activity_mem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MemBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a break leaves the labelled block, id still holds
        // the id of the view that was not found.
        int id;
        // Each lookup breaks out of the block at the first view that is missing. The block returns
        // a binding only when all ten children are found.
        missingId: {
            id = R.id.bgas_ll_check_protocol;
            LinearLayout bgasLlCheckProtocol = ViewBindings.findChildViewById(rootView, id);
            if (bgasLlCheckProtocol == null) {
                break missingId;
            }

            id = R.id.bgas_btn_back;
            ImageView bgasBtnBack = ViewBindings.findChildViewById(rootView, id);
            if (bgasBtnBack == null) {
                break missingId;
            }

            id = R.id.bgas_tv_restore_mem;
            TextView bgasTvRestoreMem = ViewBindings.findChildViewById(rootView, id);
            if (bgasTvRestoreMem == null) {
                break missingId;
            }

            id = R.id.bgas_btn_pay;
            MaterialButton bgasBtnPay = ViewBindings.findChildViewById(rootView, id);
            if (bgasBtnPay == null) {
                break missingId;
            }

            id = R.id.bgas_tv_desc;
            TextView bgasTvDesc = ViewBindings.findChildViewById(rootView, id);
            if (bgasTvDesc == null) {
                break missingId;
            }

            id = R.id.cb_protocol;
            CheckBox cbProtocol = ViewBindings.findChildViewById(rootView, id);
            if (cbProtocol == null) {
                break missingId;
            }

            id = R.id.bgas_rv_product;
            RecyclerView bgasRvProduct = ViewBindings.findChildViewById(rootView, id);
            if (bgasRvProduct == null) {
                break missingId;
            }

            id = R.id.bgas_tv_mem_service_desc;
            TextView bgasTvMemServiceDesc = ViewBindings.findChildViewById(rootView, id);
            if (bgasTvMemServiceDesc == null) {
                break missingId;
            }

            id = R.id.bgas_tv_payment_protocol;
            TextView bgasTvPaymentProtocol = ViewBindings.findChildViewById(rootView, id);
            if (bgasTvPaymentProtocol == null) {
                break missingId;
            }

            id = R.id.bgas_tv_sub_instructions;
            TextView bgasTvSubInstructions = ViewBindings.findChildViewById(rootView, id);
            if (bgasTvSubInstructions == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout. A root of any other type throws a
            // ClassCastException here instead of building a binding.
            return new MemBinding((LinearLayout) rootView, bgasLlCheckProtocol, bgasBtnBack, bgasTvRestoreMem, bgasBtnPay, bgasTvDesc, cbProtocol, bgasRvProduct, bgasTvMemServiceDesc, bgasTvPaymentProtocol, bgasTvSubInstructions);
        }
        // Reached only through a break. The missing id's resource name, in the form
        // package:type/entry, goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
