/*
 * Concrete password-login binding. Its views and its account and password input bindings come from
 * FragmentPasswordLoginBinding, and after that the constructor calls setRootTag on the root.
 */
package unnamed;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding DataBinderMapperImpl builds for the bgas_fragment_frist_password_login layout.
 */
public class FragmentFristPasswordLoginBinding extends FragmentPasswordLoginBinding {
    public FragmentFristPasswordLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        setRootTag(root);
    }
}
