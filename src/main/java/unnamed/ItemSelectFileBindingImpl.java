/*
 * Binds a FileSelectorBean to an item_select_file cell: the bean's image resource id goes into
 * ivIcon and its title into tvTitle, both views found by the base class.
 */
package unnamed;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.quavivo.app.model.transmitModel.FileSelectorBean;

/**
 * The binding DataBinderMapperImpl builds for the item_select_file layout.
 */
public class ItemSelectFileBindingImpl extends ItemSelectFileBinding {
    public ItemSelectFileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void bindData(@NonNull FileSelectorBean data) {
        // Icon and title are both set on every bind, straight from the bean, so a reused cell
        // shows only the new category and nothing of the previous one.
        ivIcon.setImageResource(data.getImageResId());
        tvTitle.setText(data.getTitle());
    }
}
