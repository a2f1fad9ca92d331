package unnamed;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Data binding of the dialog_update layout; it declares no variable and binds no view.
 */
public abstract class DialogUpdateBinding extends PlainDataBinding {
    protected DialogUpdateBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
