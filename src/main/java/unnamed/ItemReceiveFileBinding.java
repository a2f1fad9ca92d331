/*
 * Base of the received-file row binding: it finds the name TextView once in its constructor, so
 * the subclass's bindData only has to write text into tvFileName.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.quavivo.app.R;
import com.quavivo.app.model.transmitModel.FileReceiveBean;

/**
 * Data binding of the item_receive_file layout: a received file with its name.
 */
public abstract class ItemReceiveFileBinding extends DataVariableBinding<FileReceiveBean> {
    @NonNull
    public final TextView tvFileName;

    protected ItemReceiveFileBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        // Found by the id tv_fileName, the same id the send-file row's binding uses.
        this.tvFileName = root.findViewById(R.id.tv_fileName);
    }
}
