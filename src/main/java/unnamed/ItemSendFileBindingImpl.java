/*
 * Fills an item_send_file row from a FileTransmitBean, writing only its file name into tvFileName;
 * the constructor tags the root view and calls invalidateAll once.
 */
package unnamed;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.quavivo.app.model.transmitModel.FileTransmitBean;

/**
 * The binding DataBinderMapperImpl builds for the item_send_file layout.
 */
public class ItemSendFileBindingImpl extends ItemSendFileBinding {
    public ItemSendFileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void bindData(@NonNull FileTransmitBean data) {
        // Every bind overwrites the name, so a recycled row never keeps the previous file's text.
        tvFileName.setText(data.getFileName());
    }
}
