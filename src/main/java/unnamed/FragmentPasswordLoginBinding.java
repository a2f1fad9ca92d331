package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ralbenex.accountservices.R;

/**
 * Binding for the bgas_fragment_frist_password_login layout of PasswordLoginFragment: the phone input bound two-way to formState.account and the password input to formState.password, the login button and the forgot-password and SMS-code-login links.
 */
public abstract class FragmentPasswordLoginBinding extends FormBinding {
    @NonNull
    public final EditText bgasEtPhone;

    @NonNull
    public final EditText bgasEtPassword;

    @NonNull
    public final TextView bgasTvLogin;

    @NonNull
    public final TextView bgasTvForgetPd;

    @NonNull
    public final TextView bgasTvLoginVerificationCode;

    protected FragmentPasswordLoginBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        this.bgasEtPhone = root.findViewById(R.id.bgas_et_phone);
        this.bgasEtPassword = root.findViewById(R.id.bgas_et_password);
        this.bgasTvLogin = root.findViewById(R.id.bgas_tv_login);
        this.bgasTvForgetPd = root.findViewById(R.id.bgas_tv_forget_pd);
        this.bgasTvLoginVerificationCode = root.findViewById(R.id.bgas_tv_login_verification_code);
        bindInput(bgasEtPhone, FormState::getAccount);
        bindInput(bgasEtPassword, FormState::getPassword);
    }
}
