/*
 * A reusable two-button dialog fragment. Callers store title, message and button text (as resource
 * ids or CharSequences) and cancel behavior through chained setters. onCreateView then inflates
 * the layout, binds the four TextViews with ButterKnife and pushes the stored values into them via
 * applySettings, so setters take effect only if called before the view exists, unless updateViews
 * is run again, which does not refresh the confirm button. onStart sizes the window, onViewClicked
 * routes button taps to an OnDialogActionListener, and onDestroyView releases the ButterKnife
 * Unbinder.
 */
package com.quavivo.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.MovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quavivo.app.R;

import java.util.Objects;

import unnamed.BaseDialogFragment;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public class AlertDialog extends BaseDialogFragment {
    @BindView(R.id.dialog_title)
    public TextView dialogTitle;
    @BindView(R.id.dialog_message)
    public TextView dialogMessage;
    @BindView(R.id.dialog_cancel)
    public TextView dialogCancel;
    @BindView(R.id.dialog_confirm)
    public TextView dialogConfirm;
    /**
     * A nonzero resource id in any of these int fields takes precedence over the matching
     * CharSequence field; 0 means unset.
     */
    public int titleRes;
    public int messageRes;
    public int cancelRes;
    public CharSequence cancelStr;
    public CharSequence confirmStr;
    public CharSequence titleStr;
    public CharSequence messageStr;
    public int confirmRes;
    /**
     * Defaults to true, as does isBackKey, so the dialog closes on outside touch and on back
     * unless a caller turns that off.
     */
    public boolean canceledOnTouchOutside = true;

    public boolean isBackKey = true;
    public OnDialogActionListener listener;

    /**
     * Unbinder from ButterKnife.bind; unbinding it in onDestroyView clears the view fields and
     * click listeners.
     */
    public Unbinder binding;
    public MovementMethod messageMovementMethod;

    public static AlertDialog createDialog() {
        return new AlertDialog();
    }

    /**
     * Requires an existing Dialog and throws NullPointerException otherwise. It is called from
     * onCreateView after binding, because the TextView fields are null before that. Confirm text
     * is bound only here, not in updateViews.
     */
    public final void applySettings() {
        final Dialog dialog = getDialog();
        Objects.requireNonNull(dialog);

        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (!isBackKey) {
            // Swallow the back key so it cannot close the dialog
            getDialog().setOnKeyListener(AlertDialog::isBackKeyEvent);
        }

        updateViews();
        bindText(confirmRes, confirmStr, dialogConfirm, false);
    }

    public AlertDialog setCancelRes(int cancelRes) {
        this.cancelRes = cancelRes;
        return this;
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    public AlertDialog setCancelText(CharSequence cancelStr) {
        this.cancelStr = cancelStr;
        return this;
    }

    public AlertDialog setBackKeyCancelable(boolean back) {
        isBackKey = back;
        return this;
    }

    public AlertDialog setCanceledOnTouchOutside2(boolean canceledOnTouchOutside2) {
        this.canceledOnTouchOutside = canceledOnTouchOutside2;
        return this;
    }

    public AlertDialog setConfirmAndCancelRes(int confirmRes, int cancelRes) {
        this.confirmRes = confirmRes;
        this.cancelRes = cancelRes;
        return this;
    }

    public AlertDialog setConfirmRes(int confirmRes) {
        this.confirmRes = confirmRes;
        return this;
    }

    public AlertDialog setConfirmText(CharSequence confirmStr) {
        this.confirmStr = confirmStr;
        return this;
    }

    public AlertDialog setMessageMovementMethod(MovementMethod movementMethod) {
        this.messageMovementMethod = movementMethod;
        return this;
    }

    public AlertDialog setMessageRes(int messageRes) {
        this.messageRes = messageRes;
        return this;
    }

    public AlertDialog setMessageText(CharSequence messageStr) {
        this.messageStr = messageStr;
        return this;
    }

    public AlertDialog setListener(OnDialogActionListener listener2) {
        listener = listener2;
        return this;
    }

    /**
     * A resource id wins over str. With neither, a view marked canGone is hidden and any other
     * view keeps its layout text. Example: messageRes 0 with messageStr null sets the message
     * GONE, while an unset title keeps what dialog_alert defines. A hidden view is not made
     * visible again by a later call.
     */
    public final void bindText(int res, CharSequence str, TextView tView, boolean canGone) {
        if (res != 0) {
            tView.setText(res);
            return;
        }

        if (str != null) {
            tView.setText(str);
            return;
        }

        if (canGone) {
            tView.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the dialog window supplies the layout params. Binding must
        // come before applySettings, which writes into the bound fields.
        View view = inflater.inflate(getLayoutRes(), null, false);
        binding = ButterKnife.bind(this, view);

        applySettings();
        return view;
    }

    /**
     * Subclasses may return another layout, but it must contain all four ids, because the bindings
     * are required and fail otherwise.
     */
    public int getLayoutRes() {
        return R.layout.dialog_alert;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                dialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnim;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                Window window = dialog.getWindow();
                Activity activity = getActivity();
                Objects.requireNonNull(activity);
                window.setLayout((int) (activity.getWindow().getDecorView().getWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.dialog_cancel, R.id.dialog_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_cancel:
                if (listener != null)
                    listener.onCancel(this);

                dismissAllowingStateLoss();
                break;
            case R.id.dialog_confirm:
                if (listener != null)
                    listener.onConfirm(this);
                else
                    dismissAllowingStateLoss();
                break;
        }
    }

    public AlertDialog setTitleAndMessageRes(int title, int msg) {
        titleRes = title;
        messageRes = msg;
        return this;
    }

    public AlertDialog setTitleAndMessage(CharSequence title, CharSequence msg) {
        titleStr = title;
        messageStr = msg;
        return this;
    }

    public AlertDialog setTitleRes(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public AlertDialog setTitleText(CharSequence title) {
        this.titleStr = title;
        return this;
    }

    /**
     * Returns quietly when no Dialog exists yet, unlike applySettings. Otherwise it re-applies the
     * outside-touch and back-key settings, rebinds title, message and cancel text, and sets the
     * message movement method when one is stored.
     */
    public void updateViews() {

        final Dialog dialog = getDialog();
        if (dialog == null)
            return;

        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (!isBackKey) {
            getDialog().setOnKeyListener(AlertDialog::isBackKeyPressed);
        }

        bindText(titleRes, titleStr, dialogTitle, false);
        bindText(messageRes, messageStr, dialogMessage, true);

        bindText(cancelRes, cancelStr, dialogCancel, false);

        MovementMethod movementMethod = messageMovementMethod;
        if (movementMethod != null) {
            dialogMessage.setMovementMethod(movementMethod);
        }

    }

    /**
     * Returns true for KEYCODE_BACK on both key down and key up, which consumes the event so back
     * cannot close the dialog; other keys fall through to default handling.
     */
    public static boolean isBackKeyPressed(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return false;
    }

    /**
     * Gives the same result as isBackKeyPressed in one expression; applySettings installs this one
     * and updateViews the other.
     */
    public static boolean isBackKeyEvent(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * Receives the button taps routed by onViewClicked; the dialog is passed in so the callback
     * can dismiss it.
     */
    public interface OnDialogActionListener {
        void onConfirm(BaseDialogFragment dialog);

        void onCancel(BaseDialogFragment dialog);
    }
}
