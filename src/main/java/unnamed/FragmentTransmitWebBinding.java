/*
 * Holds the seven child views of the web transfer screen plus its LinearLayout root. bind looks
 * each child up under the root in a fixed order and builds the binding only when all of them are
 * found. The first view that is missing ends the lookups with an exception naming its resource.
 * Both inflate methods pass their result to bind, so every path goes through the same checks.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quavivo.app.R;

/**
 * Binding for the fragment_transmit_web layout: the list of files received from the web page, its empty state and the connection banner.
 */
public final class FragmentTransmitWebBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout layoutConnection;

    @NonNull
    public final TextView tvConnectingWith;

    @NonNull
    public final RecyclerView rvReceiveFileList;

    @NonNull
    public final LinearLayout layoutEmpty;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView btnBack;

    /**
     * Private: instances come only from bind, which has already checked every argument for null.
     */
    private FragmentTransmitWebBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull LinearLayout layoutConnection, @NonNull TextView tvConnectingWith, @NonNull RecyclerView rvReceiveFileList, @NonNull LinearLayout layoutEmpty, @NonNull TextView tvTip, @NonNull TextView btnBack) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.layoutConnection = layoutConnection;
        this.tvConnectingWith = tvConnectingWith;
        this.rvReceiveFileList = rvReceiveFileList;
        this.layoutEmpty = layoutEmpty;
        this.tvTip = tvTip;
        this.btnBack = btnBack;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTransmitWebBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the root gets no layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTransmitWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the parent build the root's layout parameters without
        // adding the root. Attaching is then done by hand only if it was asked for.
        View root = inflater.inflate(R.layout.fragment_transmit_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTransmitWebBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it names the view that was not
        // found.
        int id;
        // Labeled block: each failed lookup breaks out to the error path below instead of
        // returning.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.layout_connection;
            LinearLayout layoutConnection = ViewBindings.findChildViewById(rootView, id);
            if (layoutConnection == null) {
                break missingId;
            }

            id = R.id.tv_connecting_with;
            TextView tvConnectingWith = ViewBindings.findChildViewById(rootView, id);
            if (tvConnectingWith == null) {
                break missingId;
            }

            id = R.id.rv_receive_file_list;
            RecyclerView rvReceiveFileList = ViewBindings.findChildViewById(rootView, id);
            if (rvReceiveFileList == null) {
                break missingId;
            }

            id = R.id.layout_empty;
            LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.btn_back;
            TextView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded. The root must itself be a
            // LinearLayout, or the cast throws ClassCastException.
            return new FragmentTransmitWebBinding((LinearLayout) rootView, toolbar, layoutConnection, tvConnectingWith, rvReceiveFileList, layoutEmpty, tvTip, btnBack);
        }
        // getResourceName gives the full package:id/entry name. For example, a missing tv_tip ends
        // up as "<package>:id/tv_tip" in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
