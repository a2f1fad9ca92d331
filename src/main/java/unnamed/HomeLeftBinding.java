/*
 * Binds the home_left layout, whose root view is itself the LinearLayout the code uses, so
 * rootView and llLeft hold the same object. inflate creates the view and hands it to bind, which
 * casts and wraps it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavivo.app.R;

public final class HomeLeftBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout llLeft;

    public HomeLeftBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llLeft) {
        this.rootView = rootView;
        this.llLeft = llLeft;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeLeftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the view is added only on request; when attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.home_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeLeftBinding bind(@NonNull View rootView) {
        if (rootView == null) {
          throw new NullPointerException("rootView");
        }

        // The root must be a LinearLayout; any other view type makes this cast throw
        // ClassCastException.
        LinearLayout llLeft = (LinearLayout) rootView;
      return new HomeLeftBinding(llLeft, llLeft);
    }
}
