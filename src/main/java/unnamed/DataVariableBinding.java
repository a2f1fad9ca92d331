package unnamed;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.quavivo.app.BR;

/**
 * Base of the hand-written data bindings whose layout declares one variable, {@code data}: setting
 * it schedules a rebind, and the next executePendingBindings shows the model in the views.
 */
public abstract class DataVariableBinding<T> extends ViewDataBinding {
    @Nullable
    protected T mData;

    private boolean dirty;

    protected DataVariableBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @Nullable
    public T getData() {
        return mData;
    }

    public void setData(@Nullable T data) {
        mData = data;
        invalidateAll();
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.data) {
            return false;
        }
        setData((T) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        if (mData != null) {
            bindData(mData);
        }
    }

    /** Shows the model in the views. */
    protected abstract void bindData(@NonNull T data);
}
