/*
 * Holds the views of net_log_list_layout: a CoordinatorLayout root and its required
 * EasyRecyclerView rv_main. Both inflate overloads end in bind, which finds the list by id and
 * builds the holder.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivo.app.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public final class NetLogListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final EasyRecyclerView rvMain;

  public NetLogListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EasyRecyclerView rvMain) {
    this.rootView = rootView;
    this.rvMain = rvMain;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetLogListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetLogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view itself afterward; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.net_log_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetLogListBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.rv_main;
    EasyRecyclerView rvMain = (EasyRecyclerView) ViewBindings.findChildViewById(rootView, id);
    // A missing rv_main fails with a NullPointerException that names the missing resource.
    if (rvMain == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the root view to be a CoordinatorLayout.
    return new NetLogListBinding((CoordinatorLayout) rootView, rvMain);
  }
}
