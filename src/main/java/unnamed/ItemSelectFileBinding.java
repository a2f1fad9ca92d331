package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.quavivo.app.R;
import com.quavivo.app.model.transmitModel.FileSelectorBean;

/**
 * Data binding of the item_select_file layout: a file category with the icon and title of its FileSelectorBean.
 */
public abstract class ItemSelectFileBinding extends DataVariableBinding<FileSelectorBean> {
    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvTitle;

    protected ItemSelectFileBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        this.ivIcon = root.findViewById(R.id.iv_icon);
        this.tvTitle = root.findViewById(R.id.tv_title);
    }
}
