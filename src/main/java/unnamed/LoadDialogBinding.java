/*
 * Binds the bgas_dialog_load layout by hand. The constructor looks up the progress bar, cancel
 * view and message text by id; inflate builds a new layout, and bind wraps a view that already
 * exists.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ralbenex.commonbase.R;

/**
 * Binding for the bgas_dialog_load layout of LoadDialog2: the spinner, the cancel button and the
 * message text. It has no variables, so there is nothing to bind.
 */
public class LoadDialogBinding extends PlainDataBinding {
    @NonNull
    public final ProgressBar loadProgress;

    @NonNull
    public final View loadCancel;

    @NonNull
    public final TextView loadTag;

    public LoadDialogBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        this.loadProgress = root.findViewById(R.id.load_progress);
        this.loadCancel = root.findViewById(R.id.load_cancel);
        this.loadTag = root.findViewById(R.id.load_tag);
    }

    @NonNull
    public static LoadDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching, so the addView below is the only
        // attach; with attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.bgas_dialog_load, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadDialogBinding bind(@NonNull View view) {
        // No binding component is passed; the given view must contain the three ids, or the fields
        // end up null.
        return new LoadDialogBinding(null, view);
    }
}
