/*
 * Holds typed references to the views of the fragment_connect layout so that callers reach them
 * without repeated lookups. The inflate methods build the view tree from that layout and pass its
 * root to bind. bind finds each required child by id in a fixed order, then either constructs the
 * holder or throws, naming the first id it could not find. getRoot returns the top
 * ConstraintLayout, which a fragment would attach or hand back as its view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivo.app.R;
import com.quavivo.app.ui.widget.RippleView;
import com.google.android.material.tabs.TabLayout;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

public final class FragmentConnectBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the view it is given to ConstraintLayout, so a layout with
   * a different root type fails there.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btCopy;

  @NonNull
  public final TextView btRequest;

  @NonNull
  public final ConstraintLayout clQR;

  @NonNull
  public final EditText etIpAddress;

  @NonNull
  public final FrameLayout flInteraction;

  @NonNull
  public final CompoundBarcodeView flScanQR;

  @NonNull
  public final ImageView ivQR;

  @NonNull
  public final LinearLayout llIpAddress;

  @NonNull
  public final RippleView rpvDevices;

  @NonNull
  public final TabLayout tabConnectMode;

  @NonNull
  public final Toolbar tbTop;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView tvDownloadTip;

  @NonNull
  public final TextView tvMyIpAddress;

  @NonNull
  public final TextView tvMyQRCode;

  @NonNull
  public final TextView tvScanCode;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores each reference as given, without null checks; only bind guarantees that every view was
   * actually found under the same root.
   */
  public FragmentConnectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btCopy,
      @NonNull TextView btRequest, @NonNull ConstraintLayout clQR, @NonNull EditText etIpAddress,
      @NonNull FrameLayout flInteraction, @NonNull CompoundBarcodeView flScanQR,
      @NonNull ImageView ivQR, @NonNull LinearLayout llIpAddress, @NonNull RippleView rpvDevices,
      @NonNull TabLayout tabConnectMode, @NonNull Toolbar tbTop, @NonNull TextView textView8,
      @NonNull TextView tvDownloadTip, @NonNull TextView tvMyIpAddress,
      @NonNull TextView tvMyQRCode, @NonNull TextView tvScanCode, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btCopy = btCopy;
    this.btRequest = btRequest;
    this.clQR = clQR;
    this.etIpAddress = etIpAddress;
    this.flInteraction = flInteraction;
    this.flScanQR = flScanQR;
    this.ivQR = ivQR;
    this.llIpAddress = llIpAddress;
    this.rpvDevices = rpvDevices;
    this.tabConnectMode = tabConnectMode;
    this.tbTop = tbTop;
    this.textView8 = textView8;
    this.tvDownloadTip = tvDownloadTip;
    this.tvMyIpAddress = tvMyIpAddress;
    this.tvMyQRCode = tvMyQRCode;
    this.tvScanCode = tvScanCode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved against any
   * container; the caller attaches the returned root itself.
   */
  @NonNull
  public static FragmentConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view afterwards, because
    // LayoutInflater would otherwise return the parent instead of the layout root that bind must
    // receive and cast.
    View root = inflater.inflate(R.layout.fragment_connect, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException; the @Nullable annotation only holds for the false case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up seventeen child views one after another under rootView; the holder is built only if
   * every lookup succeeds.
   */
  @NonNull
  public static FragmentConnectBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id set for the error message.
    int id;
    missingId: {
      // id is reassigned before each lookup so that it holds the failing id when the block is
      // left. For example, if bt_copy is found but bt_request is not, id is R.id.bt_request and
      // the message names it. Because the checks run in order, only the first absent id is
      // reported even when several are missing.
      id = R.id.bt_copy;
      TextView btCopy = ViewBindings.findChildViewById(rootView, id);
      if (btCopy == null) {
        break missingId;
      }

      id = R.id.bt_request;
      TextView btRequest = ViewBindings.findChildViewById(rootView, id);
      if (btRequest == null) {
        break missingId;
      }

      id = R.id.cl_QR;
      ConstraintLayout clQR = ViewBindings.findChildViewById(rootView, id);
      if (clQR == null) {
        break missingId;
      }

      id = R.id.et_ipAddress;
      EditText etIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (etIpAddress == null) {
        break missingId;
      }

      id = R.id.fl_interaction;
      FrameLayout flInteraction = ViewBindings.findChildViewById(rootView, id);
      if (flInteraction == null) {
        break missingId;
      }

      id = R.id.fl_scanQR;
      CompoundBarcodeView flScanQR = ViewBindings.findChildViewById(rootView, id);
      if (flScanQR == null) {
        break missingId;
      }

      id = R.id.iv_QR;
      ImageView ivQR = ViewBindings.findChildViewById(rootView, id);
      if (ivQR == null) {
        break missingId;
      }

      id = R.id.ll_ipAddress;
      LinearLayout llIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (llIpAddress == null) {
        break missingId;
      }

      id = R.id.rpv_devices;
      RippleView rpvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rpvDevices == null) {
        break missingId;
      }

      id = R.id.tab_connectMode;
      TabLayout tabConnectMode = ViewBindings.findChildViewById(rootView, id);
      if (tabConnectMode == null) {
        break missingId;
      }

      id = R.id.tb_top;
      Toolbar tbTop = ViewBindings.findChildViewById(rootView, id);
      if (tbTop == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.tv_downloadTip;
      TextView tvDownloadTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadTip == null) {
        break missingId;
      }

      id = R.id.tv_myIpAddress;
      TextView tvMyIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvMyIpAddress == null) {
        break missingId;
      }

      id = R.id.tv_myQRCode;
      TextView tvMyQRCode = ViewBindings.findChildViewById(rootView, id);
      if (tvMyQRCode == null) {
        break missingId;
      }

      id = R.id.tv_scanCode;
      TextView tvScanCode = ViewBindings.findChildViewById(rootView, id);
      if (tvScanCode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException instead of the missing-view message.
      return new FragmentConnectBinding((ConstraintLayout) rootView, btCopy, btRequest, clQR,
          etIpAddress, flInteraction, flScanQR, ivQR, llIpAddress, rpvDevices, tabConnectMode,
          tbTop, textView8, tvDownloadTip, tvMyIpAddress, tvMyQRCode, tvScanCode, tvTitle);
    }
    // getResourceName turns the int id into its package:type/name form for the message; it throws
    // Resources.NotFoundException if rootView's resources do not know that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
