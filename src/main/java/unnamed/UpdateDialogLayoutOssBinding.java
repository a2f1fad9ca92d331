/*
 * Wraps the update dialog's root LinearLayout and the six child views a caller fills in or listens
 * on. bind looks each child up by id, and it either returns a binding with every field non-null or
 * throws naming the first id it could not find. llDialogClose and btnInstall are typed as plain
 * View, so any kind of view with those ids fits.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quavivo.app.R;

/**
 * Binding for the update_dialog_layout_oss layout (the forced-update prompt shown by MainActivity):
 * version, size, log and message texts, the close area and the install button.
 */
public final class UpdateDialogLayoutOssBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvVersionName;

    @NonNull
    public final TextView tvApkSize;

    @NonNull
    public final TextView tvUpdateLog;

    @NonNull
    public final TextView tvUpdateMessage;

    @NonNull
    public final View llDialogClose;

    @NonNull
    public final View btnInstall;

    private UpdateDialogLayoutOssBinding(@NonNull LinearLayout rootView, @NonNull TextView tvVersionName,
            @NonNull TextView tvApkSize, @NonNull TextView tvUpdateLog, @NonNull TextView tvUpdateMessage,
            @NonNull View llDialogClose, @NonNull View btnInstall) {
        this.rootView = rootView;
        this.tvVersionName = tvVersionName;
        this.tvApkSize = tvApkSize;
        this.tvUpdateLog = tvUpdateLog;
        this.tvUpdateMessage = tvUpdateMessage;
        this.llDialogClose = llDialogClose;
        this.btnInstall = btnInstall;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UpdateDialogLayoutOssBinding bind(@NonNull View rootView) {
        // Before each lookup id is set to the view about to be searched for, so when the block is
        // left early id still holds the missing one.
        int id = R.id.tv_version_name;
        // Leaving this labelled block skips the return and falls through to the error below. It is
        // only reached when a lookup came back null.
        missingId: {
            TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
            if (tvVersionName == null) break missingId;
            id = R.id.tv_apk_size;
            TextView tvApkSize = ViewBindings.findChildViewById(rootView, id);
            if (tvApkSize == null) break missingId;
            id = R.id.tv_update_log;
            TextView tvUpdateLog = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateLog == null) break missingId;
            id = R.id.tv_update_message;
            TextView tvUpdateMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateMessage == null) break missingId;
            id = R.id.ll_dialog_close;
            View llDialogClose = ViewBindings.findChildViewById(rootView, id);
            if (llDialogClose == null) break missingId;
            id = R.id.btn_install;
            View btnInstall = ViewBindings.findChildViewById(rootView, id);
            if (btnInstall == null) break missingId;
            // At this point all six lookups succeeded. The root must still be a LinearLayout, or
            // the cast throws ClassCastException.
            return new UpdateDialogLayoutOssBinding((LinearLayout) rootView, tvVersionName, tvApkSize,
                    tvUpdateLog, tvUpdateMessage, llDialogClose, btnInstall);
        }
        // If tv_update_log were absent, id would be R.id.tv_update_log, and getResourceName would
        // give its package:id/tv_update_log name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
