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
 * Binding for the bgas_fragment_bind_phone layout of BindPhoneFragment: back, the phone input with its clear button, the code input with send-code, and bind; the inputs are bound two-way to viewState.
 */
public class FragmentBindPhoneBinding extends ViewDataBinding {
    @NonNull
    public final ImageView bgasIvBack;

    @NonNull
    public final EditText bgasEtPhone;

    @NonNull
    public final ImageView bgasIvClearPhone;

    @NonNull
    public final EditText bgasEtCode;

    @NonNull
    public final TextView bgasTvGetCode;

    @NonNull
    public final TextView bgasTvBind;

    @Nullable
    private FormState mViewState;

    private final List<Runnable> unwatchers = new ArrayList<>();

    public FragmentBindPhoneBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.bgasIvBack = root.findViewById(R.id.bgas_iv_back);
        this.bgasEtPhone = root.findViewById(R.id.bgas_et_phone);
        this.bgasIvClearPhone = root.findViewById(R.id.bgas_iv_clear_phone);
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
                FormState state = mViewState;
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
                FormState state = mViewState;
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
    public void setViewState(@Nullable FormState viewState) {
        for (Runnable unwatch : unwatchers) {
            unwatch.run();
        }
        unwatchers.clear();
        this.mViewState = viewState;
        if (viewState == null) {
            return;
        }
        watch(viewState.getPhone(), bgasEtPhone);
        watch(viewState.getCode(), bgasEtCode);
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
    public static FragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bgas_fragment_bind_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBindPhoneBinding bind(@NonNull View view) {
        return new FragmentBindPhoneBinding(null, view);
    }
}
