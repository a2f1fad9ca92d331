package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Binding for the bgas_fragment_update_phone layout of UpdatePhoneFragment: back, the new phone input, the code input with send-code, and confirm; the inputs are bound two-way to formState.
 */
public class FragmentUpdatePhoneBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backButton;

    @NonNull
    public final EditText bgasEtPhone;

    @NonNull
    public final EditText bgasEtCode;

    @NonNull
    public final TextView bgasTvGetCode;

    @NonNull
    public final TextView bgasTvBind;

    @Nullable
    private FormState mFormState;

    private final List<Runnable> unwatchers = new ArrayList<>();

    public FragmentUpdatePhoneBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.backButton = root.findViewById(R.id.bgas_iv_back);
        this.bgasEtPhone = root.findViewById(R.id.bgas_et_phone);
        this.bgasEtCode = root.findViewById(R.id.bgas_et_code);
        this.bgasTvGetCode = root.findViewById(R.id.bgas_tv_get_code);
        this.bgasTvBind = root.findViewById(R.id.bgas_tv_bind);
        bgasEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                FormState state = mFormState;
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
                FormState state = mFormState;
                if (state != null && !s.toString().equals(state.getCode().get())) {
                    state.getCode().set(s.toString());
                }
            }
        });
    }

    /**
     * Binds the form: each input shows its field (and follows it when it changes), and typing
     * writes the field back.
     */
    public void setFormState(@Nullable FormState formState) {
        for (Runnable unwatch : unwatchers) {
            unwatch.run();
        }
        unwatchers.clear();
        this.mFormState = formState;
        if (formState == null) {
            return;
        }
        watch(formState.getPhone(), bgasEtPhone);
        watch(formState.getCode(), bgasEtCode);
    }

    @Nullable
    public FormState getFormState() {
        return mFormState;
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
    public static FragmentUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bgas_fragment_update_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUpdatePhoneBinding bind(@NonNull View view) {
        return new FragmentUpdatePhoneBinding(null, view);
    }
}
