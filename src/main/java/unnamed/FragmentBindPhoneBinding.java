/*
 * Looks up the six views of the bind-phone screen by id. Through FormBinding, it ties the phone
 * and code inputs to the phone and code fields of a FormState. The viewState accessors only
 * forward to the form-state ones, so both names give the same state. inflate and bind build the
 * binding with no binding component.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ralbenex.accountservices.R;

/**
 * Binding for the bgas_fragment_bind_phone layout of BindPhoneFragment: back, the phone input with its clear button, the code input with send-code, and bind; the inputs are bound two-way to viewState.
 */
public class FragmentBindPhoneBinding extends FormBinding {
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

    public FragmentBindPhoneBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        this.bgasIvBack = root.findViewById(R.id.bgas_iv_back);
        this.bgasEtPhone = root.findViewById(R.id.bgas_et_phone);
        this.bgasIvClearPhone = root.findViewById(R.id.bgas_iv_clear_phone);
        this.bgasEtCode = root.findViewById(R.id.bgas_et_code);
        this.bgasTvGetCode = root.findViewById(R.id.bgas_tv_get_code);
        this.bgasTvBind = root.findViewById(R.id.bgas_tv_bind);
        // These inputs are bound in the constructor, before any setViewState call, so their
        // watchers already exist when a state arrives.
        bindInput(bgasEtPhone, FormState::getPhone);
        bindInput(bgasEtCode, FormState::getCode);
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

    @NonNull
    public static FragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent and false lets parent supply the root's layout parameters without
        // adding the root. The root is then added by hand only when attachToParent is true.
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
