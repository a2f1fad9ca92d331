/*
 * Binds the views of the activity_capture layout into typed final fields. The inflate methods
 * create the layout, optionally attach it, and pass its root to bind. bind looks up eight child
 * views by id in a fixed order and builds the binding only if all are present. Otherwise it throws
 * a NullPointerException naming the first id that was not found. The root itself must be a
 * RelativeLayout, because bind casts it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivo.app.R;
import com.quavivo.app.zxing.view.ScanBoxView;

public final class CaptureBinding implements ViewBinding {
    /**
     * Root of the inflated layout, kept with its concrete RelativeLayout type so getRoot can hand
     * it back without a cast.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final ScanBoxView captureCropView;

    @NonNull
    public final SurfaceView capturePreview;

    @NonNull
    public final View fakeStatusBar;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivCode;

    @NonNull
    public final CardView llDownload;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvNotInstall;

    /**
     * Stores each view as given with no lookup or checks; bind is the path that ensures none of
     * them is null before calling this.
     */
    public CaptureBinding(@NonNull RelativeLayout rootView, @NonNull ScanBoxView captureCropView,
            @NonNull SurfaceView capturePreview, @NonNull View fakeStatusBar,
            @NonNull ImageView ivBack, @NonNull ImageView ivCode, @NonNull CardView llDownload,
            @NonNull TextView tvInfo, @NonNull TextView tvNotInstall) {
        this.root = rootView;
        this.captureCropView = captureCropView;
        this.capturePreview = capturePreview;
        this.fakeStatusBar = fakeStatusBar;
        this.ivBack = ivBack;
        this.ivCode = ivCode;
        this.llDownload = llDownload;
        this.tvInfo = tvInfo;
        this.tvNotInstall = tvNotInstall;
    }

    /**
     * Narrows the ViewBinding return type from View to RelativeLayout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static CaptureBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached and added by hand afterwards, only when
        // attachToParent is true. In that case a null parent makes addView throw a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_capture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CaptureBinding bind(@NonNull View rootView) {
        // Each lookup breaks out of the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.capture_crop_view_v;
            ScanBoxView captureCropView = ViewBindings.findChildViewById(rootView, id);
            if (captureCropView == null) {
                break missingId;
            }

            id = R.id.capture_preview;
            SurfaceView capturePreview = ViewBindings.findChildViewById(rootView, id);
            if (capturePreview == null) {
                break missingId;
            }

            id = R.id.fake_status_bar;
            View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
            if (fakeStatusBar == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_code;
            ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
            if (ivCode == null) {
                break missingId;
            }

            id = R.id.ll_download;
            CardView llDownload = ViewBindings.findChildViewById(rootView, id);
            if (llDownload == null) {
                break missingId;
            }

            id = R.id.tv_info;
            TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            id = R.id.tv_not_install;
            TextView tvNotInstall = ViewBindings.findChildViewById(rootView, id);
            if (tvNotInstall == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded; a root that is not a RelativeLayout
            // fails here with a ClassCastException.
            return new CaptureBinding((RelativeLayout) rootView, captureCropView, capturePreview,
                    fakeStatusBar, ivBack, ivCode, llDownload, tvInfo, tvNotInstall);
        }
        // Converts the id that broke out of the block into its resource name in package:type/entry
        // form, so the message points at the layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
