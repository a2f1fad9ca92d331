/*
 * Holds the root and eight child views of a user-center layout and builds them in two ways:
 * inflate() inflates the layout and hands its root to bind(), and bind() looks each child up by id
 * under a root that already exists. The lookups run in a fixed order, and the first one that finds
 * nothing stops the build with an exception naming that id, so a half-filled binding is never
 * returned. All fields are final and set once by the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralbenex.accountservices.R;

/**
 * Binding for the bgas_activity_use_rcenter layout of UserCenterActivity: the login area with name and tip, the member level, tip and open-membership button, and the settings icon.
 */
public final class UserCenterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView bgasTvUserName;

    @NonNull
    public final View bgasVUserBg;

    @NonNull
    public final ConstraintLayout bgasClLogin;

    @NonNull
    public final TextView bgasTvUserMemLevel;

    @NonNull
    public final TextView bgasTvUserTip;

    @NonNull
    public final TextView bgasTvMemTip;

    @NonNull
    public final TextView bgasBtnOpenMem;

    @NonNull
    public final ImageView bgasIvSetting;

    /**
     * Private, so instances come only from bind(), after every lookup has found its view.
     */
    private UserCenterBinding(@NonNull LinearLayout rootView, @NonNull TextView bgasTvUserName, @NonNull View bgasVUserBg, @NonNull ConstraintLayout bgasClLogin, @NonNull TextView bgasTvUserMemLevel, @NonNull TextView bgasTvUserTip, @NonNull TextView bgasTvMemTip, @NonNull TextView bgasBtnOpenMem, @NonNull ImageView bgasIvSetting) {
        this.rootView = rootView;
        this.bgasTvUserName = bgasTvUserName;
        this.bgasVUserBg = bgasVUserBg;
        this.bgasClLogin = bgasClLogin;
        this.bgasTvUserMemLevel = bgasTvUserMemLevel;
        this.bgasTvUserTip = bgasTvUserTip;
        this.bgasTvMemTip = bgasTvMemTip;
        this.bgasBtnOpenMem = bgasBtnOpenMem;
        this.bgasIvSetting = bgasIvSetting;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout attributes are not turned into params
        // until a caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout attributes become params of the parent's
        // type; attaching is left to the next step, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.bgas_activity_use_rcenter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserCenterBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it names the view that was not
        // found.
        int id;
        // Leaving this labelled block by break skips the return and falls through to the exception
        // below.
        missingId: {
            id = R.id.bgas_tv_user_name;
            TextView bgasTvUserName = ViewBindings.findChildViewById(rootView, id);
            if (bgasTvUserName == null) {
                break missingId;
            }

            id = R.id.bgas_v_user_bg;
            View bgasVUserBg = ViewBindings.findChildViewById(rootView, id);
            if (bgasVUserBg == null) {
                break missingId;
            }

            id = R.id.bgas_cl_login;
            ConstraintLayout bgasClLogin = ViewBindings.findChildViewById(rootView, id);
            if (bgasClLogin == null) {
                break missingId;
            }

            id = R.id.bgas_tv_user_mem_level;
            TextView bgasTvUserMemLevel = ViewBindings.findChildViewById(rootView, id);
            if (bgasTvUserMemLevel == null) {
                break missingId;
            }

            id = R.id.bgas_tv_user_tip;
            TextView bgasTvUserTip = ViewBindings.findChildViewById(rootView, id);
            if (bgasTvUserTip == null) {
                break missingId;
            }

            id = R.id.bgas_tv_mem_tip;
            TextView bgasTvMemTip = ViewBindings.findChildViewById(rootView, id);
            if (bgasTvMemTip == null) {
                break missingId;
            }

            id = R.id.bgas_btn_open_mem;
            TextView bgasBtnOpenMem = ViewBindings.findChildViewById(rootView, id);
            if (bgasBtnOpenMem == null) {
                break missingId;
            }

            id = R.id.bgas_iv_setting;
            ImageView bgasIvSetting = ViewBindings.findChildViewById(rootView, id);
            if (bgasIvSetting == null) {
                break missingId;
            }

            // The root itself must be a LinearLayout; a root of another type passes every lookup
            // and then fails this cast.
            return new UserCenterBinding((LinearLayout) rootView, bgasTvUserName, bgasVUserBg, bgasClLogin, bgasTvUserMemLevel, bgasTvUserTip, bgasTvMemTip, bgasBtnOpenMem, bgasIvSetting);
        }
        // getResourceName turns the numeric id into its package:type/name text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
