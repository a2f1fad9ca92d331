/*
 * Concrete binding for the first forget-password layout. It passes its arguments to
 * ForgetPdBinding and then calls setRootTag on the root, adding no views of its own.
 */
package unnamed;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding DataBinderMapperImpl builds for the bgas_fragment_first_forget_pd layout.
 */
public class FragmentFirstForgetPdBinding extends ForgetPdBinding {
    public FragmentFirstForgetPdBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        setRootTag(root);
    }
}
