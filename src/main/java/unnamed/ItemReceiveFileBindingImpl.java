/*
 * Binds a FileReceiveBean to the item_receive_file row by putting the bean's file name into
 * tvFileName; the constructor calls setRootTag and invalidateAll on the root before any data
 * arrives.
 */
package unnamed;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.quavivo.app.model.transmitModel.FileReceiveBean;

/**
 * The binding DataBinderMapperImpl builds for the item_receive_file layout.
 */
public class ItemReceiveFileBindingImpl extends ItemReceiveFileBinding {
    public ItemReceiveFileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void bindData(@NonNull FileReceiveBean data) {
        // Only the file name is shown, and every bind overwrites it, so a reused row never keeps
        // the previous file's text.
        tvFileName.setText(data.getFileName());
    }
}
