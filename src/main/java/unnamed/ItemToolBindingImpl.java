/*
 * Fills an item_tool cell from a ToolBean: bindData puts the bean's image resource into ivIcon and
 * its title into tvTitle, both views found by the base class.
 */
package unnamed;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.quavivo.app.model.transmitModel.ToolBean;

/**
 * The binding DataBinderMapperImpl builds for the item_tool layout.
 */
public class ItemToolBindingImpl extends ItemToolBinding {
    public ItemToolBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void bindData(@NonNull ToolBean data) {
        // Both views are set on every bind, so a reused cell shows only the new tool.
        ivIcon.setImageResource(data.getImageResId());
        tvTitle.setText(data.getTitle());
    }
}
