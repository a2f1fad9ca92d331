package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import com.ralbenex.accountservices.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Binding for the bgas_fragment_frist_verification layout of VerificationFragment: the register / SMS-code login / password login tabs, the phone, code and password inputs bound two-way to viewState, the send-code and submit buttons of both modes. The password input shows only in register mode (isRegisterMode).
 */
public class VerificationBinding extends ViewDataBinding {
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
    private FormState mViewState;

    private final List<Runnable> unwatchers = new ArrayList<>();

    @Nullable
    private ObservableBoolean mIsRegisterMode;

    private final Observable.OnPropertyChangedCallback registerModeCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            showPasswordInput();
        }
    };

    public VerificationBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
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
        bgasEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                FormState state = mViewState;
                if (state != null && !s.toString().equals(state.getAccount().get())) {
                    state.getAccount().set(s.toString());
                }
            }
        });
        bgasEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                FormState state = mViewState;
                if (state != null && !s.toString().equals(state.getCode().get())) {
                    state.getCode().set(s.toString());
                }
            }
        });
        bgasEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                FormState state = mViewState;
                if (state != null && !s.toString().equals(state.getPassword().get())) {
                    state.getPassword().set(s.toString());
                }
            }
        });
    }

    /**
     * Binds the form: each input shows its field (and follows it when it changes), and typing
     * writes the field back.
     */
    public void setViewState(@Nullable FormState viewState) {
        for (Runnable unwatch : unwatchers) {
            unwatch.run();
        }
        unwatchers.clear();
        this.mViewState = viewState;
        if (viewState == null) {
            return;
        }
        watch(viewState.getAccount(), bgasEtAccount);
        watch(viewState.getCode(), bgasEtCode);
        watch(viewState.getPassword(), bgasEtPassword);
    }

    @Nullable
    public FormState getViewState() {
        return mViewState;
    }

    private void watch(ObservableField<String> field, EditText input) {
        Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                show(field, input);
            }
        };
        field.addOnPropertyChangedCallback(callback);
        unwatchers.add(() -> field.removeOnPropertyChangedCallback(callback));
        show(field, input);
    }

    private static void show(ObservableField<String> field, EditText input) {
        String value = field.get();
        if (value != null && !value.equals(input.getText().toString())) {
            input.setText(value);
        }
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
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
