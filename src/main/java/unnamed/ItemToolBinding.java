package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.quavivo.app.R;
import com.quavivo.app.model.transmitModel.ToolBean;

/**
 * Data binding of the item_tool layout: a tool cell with the icon and title of its ToolBean.
 */
public abstract class ItemToolBinding extends DataVariableBinding<ToolBean> {
    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvTitle;

    protected ItemToolBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        this.ivIcon = root.findViewById(R.id.iv_icon);
        this.tvTitle = root.findViewById(R.id.tv_title);
    }
}
