package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.ralbenex.accountservices.R;

/**
 * Binding of the bgas_fragment_frist_verification layout: the login and register tabs, titles and
 * hints that the form binds, and the views VerificationFragment uses (tabs, send-code and submit
 * buttons). The data-binding mapper builds it as LoginFormBinding, which binds the form state
 * ("viewModel", the screen's "viewState") and the register flag ("isRegister", the screen's
 * "isRegisterMode").
 */
public abstract class VerificationBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton loginTab;

    @NonNull
    public final MaterialButton registerTab;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView emailHint;

    @NonNull
    public final TextView passwordHint;

    @NonNull
    public final TextView footerView;

    /** The code-login tab: the form's login tab. */
    @NonNull
    public final MaterialButton loginModeTab;

    @NonNull
    public final TextView loginPasswordTab;

    @NonNull
    public final TextView bgasTvGetCode;

    @NonNull
    public final TextView bgasTvGetCodeRegister;

    @NonNull
    public final TextView bgasBtnLogin;

    @NonNull
    public final TextView bgasBtnRegister;

    @Nullable
    protected FormState viewModel;

    @Nullable
    protected ObservableBoolean isRegister;

    protected VerificationBinding(Object bindingComponent, View root, int localFieldCount,
            MaterialButton loginTab, MaterialButton registerTab, TextView emailHint, TextView passwordHint,
            TextView titleView, TextView footerView, TextView subtitleView, LinearLayout linearLayout) {
        super(bindingComponent, root, localFieldCount);
        this.loginTab = loginTab;
        this.registerTab = registerTab;
        this.emailHint = emailHint;
        this.passwordHint = passwordHint;
        this.titleView = titleView;
        this.footerView = footerView;
        this.subtitleView = subtitleView;
        this.loginModeTab = loginTab;
        // The form binding hands in only the views it binds; the screen's buttons are found by id.
        this.loginPasswordTab = root.findViewById(R.id.bgas_tv_login_password);
        this.bgasTvGetCode = root.findViewById(R.id.bgas_tv_get_code);
        this.bgasTvGetCodeRegister = root.findViewById(R.id.bgas_tv_get_code_register);
        this.bgasBtnLogin = root.findViewById(R.id.bgas_btn_login);
        this.bgasBtnRegister = root.findViewById(R.id.bgas_btn_register);
    }

    public abstract void setViewModel(@Nullable FormState viewModel);

    public abstract void setIsRegister(@Nullable ObservableBoolean isRegister);

    @Nullable
    public FormState getViewState() {
        return viewModel;
    }

    public void setViewState(@Nullable FormState viewState) {
        setViewModel(viewState);
    }

    @Nullable
    public ObservableBoolean getIsRegisterMode() {
        return isRegister;
    }

    public void setIsRegisterMode(@Nullable ObservableBoolean isRegisterMode) {
        setIsRegister(isRegisterMode);
    }
}
