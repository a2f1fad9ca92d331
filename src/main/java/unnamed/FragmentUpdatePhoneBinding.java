package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ralbenex.accountservices.R;

/**
 * Binding for the bgas_fragment_update_phone layout of UpdatePhoneFragment: back, the new phone input, the code input with send-code, and confirm; the inputs are bound two-way to formState.
 */
public abstract class FragmentUpdatePhoneBinding extends FormBinding {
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

    protected FragmentUpdatePhoneBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        this.backButton = root.findViewById(R.id.bgas_iv_back);
        this.bgasEtPhone = root.findViewById(R.id.bgas_et_phone);
        this.bgasEtCode = root.findViewById(R.id.bgas_et_code);
        this.bgasTvGetCode = root.findViewById(R.id.bgas_tv_get_code);
        this.bgasTvBind = root.findViewById(R.id.bgas_tv_bind);
        bindInput(bgasEtPhone, FormState::getPhone);
        bindInput(bgasEtCode, FormState::getCode);
    }
}
