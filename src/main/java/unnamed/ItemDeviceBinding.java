package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.quavivo.app.R;
import com.quavivo.app.model.transmitModel.DeviceBean;

/**
 * Data binding of the item_device layout: a found device with its name.
 */
public abstract class ItemDeviceBinding extends DataVariableBinding<DeviceBean> {
    @NonNull
    public final TextView tvName;

    protected ItemDeviceBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        this.tvName = root.findViewById(R.id.tv_name);
    }
}
