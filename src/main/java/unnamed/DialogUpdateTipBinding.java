package unnamed;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Data binding of the dialog_update_tip layout; it declares no variable and binds no view.
 */
public abstract class DialogUpdateTipBinding extends PlainDataBinding {
    protected DialogUpdateTipBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
