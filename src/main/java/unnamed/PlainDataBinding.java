/*
 * Gives hand-written bindings a ViewDataBinding that has no observed fields, no variables and no
 * pending work, so the data-binding runtime finds nothing to run.
 */
package unnamed;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the hand-written data bindings that hold views only: no variables, nothing to execute.
 */
public abstract class PlainDataBinding extends ViewDataBinding {
    protected PlainDataBinding(@Nullable Object bindingComponent, @NonNull View root) {
        // Zero observed local fields, which is why onFieldChange never handles one.
        super(bindingComponent, root, 0);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // False tells the caller that no variable id is accepted.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports no pending work, since executeBindings has none to do.
        return false;
    }
}
