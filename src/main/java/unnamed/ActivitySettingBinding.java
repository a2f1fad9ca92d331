package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ralbenex.accountservices.R;

/**
 * Binding for the bgas_activity_setting layout of SettingActivity: the close icon, the change-phone row, the four third-party bind rows with their on icons and labels, and the unregister, agreement, privacy, personal-info, third-party-list and sign-out rows.
 */
public class ActivitySettingBinding extends PlainDataBinding {
    @NonNull
    public final ImageView bgasIvOff;

    @NonNull
    public final LinearLayout bgasLlUpdatePhone;

    @NonNull
    public final TextView bgasTvPhone;

    @NonNull
    public final LinearLayout bgasLlBindHw;

    @NonNull
    public final ImageView bgasIvOnHw;

    @NonNull
    public final TextView bgasTvBindHw;

    @NonNull
    public final LinearLayout bgasLlBindXm;

    @NonNull
    public final ImageView bgasIvOnXm;

    @NonNull
    public final TextView bgasTvBindXm;

    @NonNull
    public final LinearLayout bgasLlBindQq;

    @NonNull
    public final ImageView bgasIvOnQq;

    @NonNull
    public final TextView bgasTvBindQq;

    @NonNull
    public final LinearLayout bgasLlBindWx;

    @NonNull
    public final ImageView bgasIvOnWx;

    @NonNull
    public final TextView bgasTvBindWx;

    @NonNull
    public final ImageView bgasIvOnBk;

    @NonNull
    public final LinearLayout bgasLlUnregister;

    @NonNull
    public final LinearLayout bgasLlUserAgreement;

    @NonNull
    public final LinearLayout bgasLlPrivacyPolicy;

    @NonNull
    public final LinearLayout bgasLlPersonalInfo;

    @NonNull
    public final LinearLayout bgasLlThirdPart;

    @NonNull
    public final TextView bgasTvSignOut;

    public ActivitySettingBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        this.bgasIvOff = root.findViewById(R.id.bgas_iv_off);
        this.bgasLlUpdatePhone = root.findViewById(R.id.bgas_ll_update_phone);
        this.bgasTvPhone = root.findViewById(R.id.bgas_tv_phone);
        this.bgasLlBindHw = root.findViewById(R.id.bgas_ll_bind_hw);
        this.bgasIvOnHw = root.findViewById(R.id.bgas_iv_on_hw);
        this.bgasTvBindHw = root.findViewById(R.id.bgas_tv_bind_hw);
        this.bgasLlBindXm = root.findViewById(R.id.bgas_ll_bind_xm);
        this.bgasIvOnXm = root.findViewById(R.id.bgas_iv_on_xm);
        this.bgasTvBindXm = root.findViewById(R.id.bgas_tv_bind_xm);
        this.bgasLlBindQq = root.findViewById(R.id.bgas_ll_bind_qq);
        this.bgasIvOnQq = root.findViewById(R.id.bgas_iv_on_qq);
        this.bgasTvBindQq = root.findViewById(R.id.bgas_tv_bind_qq);
        this.bgasLlBindWx = root.findViewById(R.id.bgas_ll_bind_wx);
        this.bgasIvOnWx = root.findViewById(R.id.bgas_iv_on_wx);
        this.bgasTvBindWx = root.findViewById(R.id.bgas_tv_bind_wx);
        this.bgasIvOnBk = root.findViewById(R.id.bgas_iv_on_bk);
        this.bgasLlUnregister = root.findViewById(R.id.bgas_ll_unregister);
        this.bgasLlUserAgreement = root.findViewById(R.id.bgas_ll_user_agreement);
        this.bgasLlPrivacyPolicy = root.findViewById(R.id.bgas_ll_privacy_policy);
        this.bgasLlPersonalInfo = root.findViewById(R.id.bgas_ll_personal_info);
        this.bgasLlThirdPart = root.findViewById(R.id.bgas_ll_third_part);
        this.bgasTvSignOut = root.findViewById(R.id.bgas_tv_sign_out);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bgas_activity_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view) {
        return new ActivitySettingBinding(null, view);
    }
}
