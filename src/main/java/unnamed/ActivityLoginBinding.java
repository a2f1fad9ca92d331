package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ralbenex.accountservices.ui.R;

/**
 * Binding for the bgas_activity_login layout of LoginTemplateActivity and BindPhoneActivity: the
 * container the login fragments go into. It has no variables, so there is nothing to bind.
 */
public class ActivityLoginBinding extends PlainDataBinding {
    @NonNull
    public final FrameLayout bgasFlContainer;

    public ActivityLoginBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        this.bgasFlContainer = root.findViewById(R.id.bgas_fl_container);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bgas_activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        return new ActivityLoginBinding(null, view);
    }
}
