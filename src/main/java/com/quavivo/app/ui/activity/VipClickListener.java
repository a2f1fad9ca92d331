/*
 * Click handler for the VIP button of DeviceListActivity's dialog: it dismisses the dialog, then
 * opens the account page for that activity.
 */
package com.quavivo.app.ui.activity;

import android.app.Dialog;
import android.view.View;

import com.ralbenex.accountservices.logic.MemKt;

public class VipClickListener implements View.OnClickListener{

    public final DeviceListActivity activity;
    public final Dialog dialog;

    public VipClickListener(final DeviceListActivity activity,final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        MemKt.startAccountPage(activity);
    }
}
