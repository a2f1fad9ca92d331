package unnamed;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding DataBinderMapperImpl builds for the bgas_activity_first_login layout: the container
 * the login fragments go into. It has no variables and binds no view.
 */
public class ActivityFirstLoginBinding extends PlainDataBinding {
    public ActivityFirstLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        setRootTag(root);
    }
}
