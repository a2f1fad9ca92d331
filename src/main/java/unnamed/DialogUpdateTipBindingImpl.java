/*
 * Constructs the binding and tags the root view with it, so data binding can later retrieve this
 * binding from the view alone.
 */
package unnamed;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding DataBinderMapperImpl builds for the dialog_update_tip layout.
 */
public class DialogUpdateTipBindingImpl extends DialogUpdateTipBinding {
    public DialogUpdateTipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        setRootTag(root);
    }
}
