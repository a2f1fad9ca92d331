package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.quavivo.app.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * View binding for net_log_list_layout; the layout's root must be a CoordinatorLayout that
 * contains an EasyRecyclerView with id rv_main.
 */
public final class NetLogListBinding implements gd8 {
  @qy4
  public final CoordinatorLayout rootView;

  @qy4
  public final EasyRecyclerView rvMain;

  public NetLogListBinding(@qy4 CoordinatorLayout rootView,
      @qy4 EasyRecyclerView rvMain) {
    this.rootView = rootView;
    this.rvMain = rvMain;
  }

  @Override
  @qy4
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @qy4
  public static NetLogListBinding inflate(@qy4 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @qy4
  public static NetLogListBinding inflate(@qy4 LayoutInflater inflater,
      @m25 ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout params. With
    // attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.net_log_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @qy4
  public static NetLogListBinding bind(@qy4 View rootView) {
    int id;
    id = R.id.rv_main;
    EasyRecyclerView rvMain = (EasyRecyclerView) jd8.a(rootView, id);
    // A missing rv_main fails right away with its resource name instead of producing a half-built
    // binding.
    if (rvMain == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new NetLogListBinding((CoordinatorLayout) rootView, rvMain);
  }
}
