/*
 * Makes FragmentUpdatePhoneBinding concrete. Its constructor finds the views and binds the phone
 * and code inputs, and then setRootTag is called on the root.
 */
package unnamed;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding DataBinderMapperImpl builds for the bgas_fragment_update_phone layout.
 */
public class FragmentUpdatePhoneBinding2 extends FragmentUpdatePhoneBinding {
    public FragmentUpdatePhoneBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        setRootTag(root);
    }
}
