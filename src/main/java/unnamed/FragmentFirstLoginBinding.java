/*
 * Holds the four views of the first login screen, looked up by id after the PlainDataBinding
 * constructor runs. Unlike the view bindings built by bind in the other screens, it makes no
 * missing-id check, so a view absent from the layout leaves its field null. inflate inflates
 * against parent for layout parameters and attaches only on request. bind wraps an existing view
 * with no binding component.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ralbenex.accountservices.R;
import com.ralbenex.accountservices.logic.view.AgreementView;

/**
 * Binding for the bgas_fragment_first_login layout of LoginFragment: back, the agreement line and the third-party login list with its title. It has no inputs.
 */
public class FragmentFirstLoginBinding extends PlainDataBinding {
    @NonNull
    public final ImageView bgasIvBack;

    @NonNull
    public final AgreementView bgasTvAgreement;

    @NonNull
    public final TextView bgasListTitle;

    /**
     * The field is typed as LinearLayout, so the bgas_listView view must be one, or the assignment
     * throws ClassCastException.
     */
    @NonNull
    public final LinearLayout bgasListView;

    public FragmentFirstLoginBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        this.bgasIvBack = root.findViewById(R.id.bgas_iv_back);
        this.bgasTvAgreement = root.findViewById(R.id.bgas_tv_agreement);
        this.bgasListTitle = root.findViewById(R.id.bgas_list_title);
        this.bgasListView = root.findViewById(R.id.bgas_listView);
    }

    @NonNull
    public static FragmentFirstLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bgas_fragment_first_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFirstLoginBinding bind(@NonNull View view) {
        return new FragmentFirstLoginBinding(null, view);
    }
}
