/*
 * Fills the item_device row from a DeviceBean: the base class finds tvName, and bindData writes
 * the device's name into it; the constructor calls setRootTag and invalidateAll on the root first.
 */
package unnamed;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.quavivo.app.model.transmitModel.DeviceBean;

/**
 * The binding DataBinderMapperImpl builds for the item_device layout.
 */
public class ItemDeviceBindingImpl extends ItemDeviceBinding {
    public ItemDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void bindData(@NonNull DeviceBean data) {
        // Every bind overwrites the text, so a reused row never keeps the previous device's name.
        tvName.setText(data.getDeviceName());
    }
}
