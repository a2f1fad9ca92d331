package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of the head layout, the plain rule at the top of the purchase agreement. */
public final class HeadBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private HeadBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HeadBinding bind(@NonNull View rootView) {
        return new HeadBinding(rootView);
    }
}
