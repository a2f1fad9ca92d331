/*
 * Wires NetSpeedActivity's views for Butter Knife. The constructor finds each view by id under the
 * given root, stores it in the matching public field of the activity, and attaches debouncing
 * listeners that forward clicks on the start card and the more icon to target.onClick. unbind
 * clears those fields and listeners, then hands off to the base binding.
 */
package com.quavivo.app.ui.activity.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavivo.app.R;
import com.quavivo.app.ui.activity.BaseToolBarActivity_ViewBinding;

import androidx.annotation.UiThread;

public class NetSpeedActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
    public NetSpeedActivity target;

    /**
     * Both views are kept so unbind can detach their click listeners.
     */
    public View startTestView;
    public View moreView;

    @UiThread
    public NetSpeedActivity_ViewBinding(NetSpeedActivity target) {
        // Uses the window's decor view as the search root, so every bound id must exist in the
        // activity's inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NetSpeedActivity_ViewBinding(final NetSpeedActivity target, View source) {
        super(target, source);

        this.target = target;


        target.tv_speed_now = Utils.findRequiredViewAsType(source, R.id.tv_speed_now, "field 'tv_speed_now'", TextView.class);
        target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
        // The start card is found once, then cast into its field and given the click listener.
        View view = Utils.findRequiredView(source, R.id.cv_start_test, "field 'cv_start_test' and method 'onClick'");
        target.cv_start_test = Utils.castView(view, R.id.cv_start_test, "field 'cv_start_test'", CardView.class);
        startTestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_test = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'tv_test'", TextView.class);
        target.tvDelay = Utils.findRequiredViewAsType(source, R.id.tvDelay, "field 'tvDelay'", TextView.class);

        target.tv_download_speed = Utils.findRequiredViewAsType(source, R.id.tv_download_speed, "field 'tv_download_speed'", TextView.class);

        target.tv_upload_speed = Utils.findRequiredViewAsType(source, R.id.tv_upload_speed, "field 'tv_upload_speed'", TextView.class);

        target.tv_jitter = Utils.findRequiredViewAsType(source, R.id.tv_jitter, "field 'tv_jitter'", TextView.class);

        // iv_more is not stored in a field here; it is only wired to onClick.
        view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NetSpeedActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_speed_now = null;
        target.iv_loading = null;
        target.cv_start_test = null;
        target.tv_test = null;
        target.tvDelay = null;
        target.tv_download_speed = null;
        target.tv_upload_speed = null;
        target.tv_jitter = null;


        startTestView.setOnClickListener(null);
        startTestView = null;
        moreView.setOnClickListener(null);
        moreView = null;

        // The base binding's views are released after this class's own.
        super.unbind();
    }
}
