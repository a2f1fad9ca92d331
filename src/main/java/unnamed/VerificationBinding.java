package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import com.ralbenex.accountservices.R;

/**
 * Binding for the bgas_fragment_frist_verification layout of VerificationFragment: the register / SMS-code login / password login tabs, the phone, code and password inputs bound two-way to viewState, the send-code and submit buttons of both modes. The password input shows only in register mode (isRegisterMode).
 */
public class VerificationBinding extends FormBinding {
    @NonNull
    public final TextView registerTab;

    @NonNull
    public final TextView loginModeTab;

    @NonNull
    public final TextView loginPasswordTab;

    @NonNull
    public final EditText bgasEtAccount;

    @NonNull
    public final EditText bgasEtCode;

    @NonNull
    public final TextView bgasTvGetCode;

    @NonNull
    public final TextView bgasTvGetCodeRegister;

    @NonNull
    public final EditText bgasEtPassword;

    @NonNull
    public final TextView bgasBtnLogin;

    @NonNull
    public final TextView bgasBtnRegister;

    @Nullable
    private ObservableBoolean mIsRegisterMode;

    private final Observable.OnPropertyChangedCallback registerModeCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            showPasswordInput();
        }
    };

    public VerificationBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        this.registerTab = root.findViewById(R.id.bgas_tv_register);
        this.loginModeTab = root.findViewById(R.id.bgas_tv_login_mode);
        this.loginPasswordTab = root.findViewById(R.id.bgas_tv_login_password);
        this.bgasEtAccount = root.findViewById(R.id.bgas_et_account);
        this.bgasEtCode = root.findViewById(R.id.bgas_et_code);
        this.bgasTvGetCode = root.findViewById(R.id.bgas_tv_get_code);
        this.bgasTvGetCodeRegister = root.findViewById(R.id.bgas_tv_get_code_register);
        this.bgasEtPassword = root.findViewById(R.id.bgas_et_password);
        this.bgasBtnLogin = root.findViewById(R.id.bgas_btn_login);
        this.bgasBtnRegister = root.findViewById(R.id.bgas_btn_register);
        bindInput(bgasEtAccount, FormState::getAccount);
        bindInput(bgasEtCode, FormState::getCode);
        bindInput(bgasEtPassword, FormState::getPassword);
    }

    /**
     * The layout names the form state "viewState".
     */
    public void setViewState(@Nullable FormState viewState) {
        setFormState(viewState);
    }

    @Nullable
    public FormState getViewState() {
        return getFormState();
    }

    /**
     * Register mode asks for a password too; the code login does not.
     */
    public void setIsRegisterMode(@Nullable ObservableBoolean isRegisterMode) {
        if (mIsRegisterMode != null) {
            mIsRegisterMode.removeOnPropertyChangedCallback(registerModeCallback);
        }
        this.mIsRegisterMode = isRegisterMode;
        if (isRegisterMode != null) {
            isRegisterMode.addOnPropertyChangedCallback(registerModeCallback);
        }
        showPasswordInput();
    }

    @Nullable
    public ObservableBoolean getIsRegisterMode() {
        return mIsRegisterMode;
    }

    private void showPasswordInput() {
        boolean register = mIsRegisterMode != null && mIsRegisterMode.get();
        bgasEtPassword.setVisibility(register ? View.VISIBLE : View.GONE);
    }

    @NonNull
    public static VerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bgas_fragment_frist_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VerificationBinding bind(@NonNull View view) {
        return new VerificationBinding(null, view);
    }
}
