package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.quavivo.app.R;
import com.quavivo.app.model.transmitModel.FileTransmitBean;

/**
 * Data binding of the item_send_file layout: a file of the send list with its name.
 */
public abstract class ItemSendFileBinding extends DataVariableBinding<FileTransmitBean> {
    @NonNull
    public final TextView tvFileName;

    protected ItemSendFileBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        this.tvFileName = root.findViewById(R.id.tv_fileName);
    }
}
