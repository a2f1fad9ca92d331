package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ralbenex.accountservices.R;

/**
 * Binding for the bgas_fragment_first_forget_pd layout of ForgetPDFragment: step one the phone input and next, step two the code and new password inputs with send-code and confirm; the inputs are bound two-way to state.
 */
public abstract class ForgetPdBinding extends FormBinding {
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

    protected ForgetPdBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        this.bgasLlInputPhone = root.findViewById(R.id.bgas_ll_input_phone);
        this.bgasEtPhone = root.findViewById(R.id.bgas_et_phone);
        this.bgasTvPdNext = root.findViewById(R.id.bgas_tv_pd_next);
        this.bgasLlInputCode = root.findViewById(R.id.bgas_ll_input_code);
        this.bgasEtCode = root.findViewById(R.id.bgas_et_code);
        this.bgasTvGetCode = root.findViewById(R.id.bgas_tv_get_code);
        this.bgasEtPassword = root.findViewById(R.id.bgas_et_password);
        this.bgasTvPdConfirm = root.findViewById(R.id.bgas_tv_pd_confirm);
        bindInput(bgasEtPhone, FormState::getPhone);
        bindInput(bgasEtCode, FormState::getCode);
        bindInput(bgasEtPassword, FormState::getPassword);
    }

    /**
     * The layout names the form state "state".
     */
    public void setState(@Nullable FormState state) {
        setFormState(state);
    }
}
