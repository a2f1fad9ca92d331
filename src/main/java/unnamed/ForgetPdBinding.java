package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import com.ralbenex.accountservices.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Binding for the bgas_fragment_first_forget_pd layout of ForgetPDFragment: step one the phone input and next, step two the code and new password inputs with send-code and confirm; the inputs are bound two-way to state.
 */
public class ForgetPdBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bgasLlInputPhone;

    @NonNull
    public final EditText bgasEtPhone;

    @NonNull
    public final TextView bgasTvPdNext;

    @NonNull
    public final LinearLayout bgasLlInputCode;

    @NonNull
    public final EditText bgasEtCode;

    @NonNull
    public final TextView bgasTvGetCode;

    @NonNull
    public final EditText bgasEtPassword;

    @NonNull
    public final TextView bgasTvPdConfirm;

    @Nullable
    private FormState mState;

    private final List<Runnable> unwatchers = new ArrayList<>();

    public ForgetPdBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.bgasLlInputPhone = root.findViewById(R.id.bgas_ll_input_phone);
        this.bgasEtPhone = root.findViewById(R.id.bgas_et_phone);
        this.bgasTvPdNext = root.findViewById(R.id.bgas_tv_pd_next);
        this.bgasLlInputCode = root.findViewById(R.id.bgas_ll_input_code);
        this.bgasEtCode = root.findViewById(R.id.bgas_et_code);
        this.bgasTvGetCode = root.findViewById(R.id.bgas_tv_get_code);
        this.bgasEtPassword = root.findViewById(R.id.bgas_et_password);
        this.bgasTvPdConfirm = root.findViewById(R.id.bgas_tv_pd_confirm);
        bgasEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                FormState state = mState;
                if (state != null && !s.toString().equals(state.getPhone().get())) {
                    state.getPhone().set(s.toString());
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
                FormState state = mState;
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
                FormState state = mState;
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
    public void setState(@Nullable FormState state) {
        for (Runnable unwatch : unwatchers) {
            unwatch.run();
        }
        unwatchers.clear();
        this.mState = state;
        if (state == null) {
            return;
        }
        watch(state.getPhone(), bgasEtPhone);
        watch(state.getCode(), bgasEtCode);
        watch(state.getPassword(), bgasEtPassword);
    }

    @Nullable
    public FormState getState() {
        return mState;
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
    public static ForgetPdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bgas_fragment_first_forget_pd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ForgetPdBinding bind(@NonNull View view) {
        return new ForgetPdBinding(null, view);
    }
}
