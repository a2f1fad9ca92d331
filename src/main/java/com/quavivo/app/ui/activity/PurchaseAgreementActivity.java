/*
 * Shows the purchase agreement screen with a close icon, a titled white toolbar and four texts
 * whose format strings take the app name from AppUtils.
 */
package com.quavivo.app.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.quavivo.app.R;

public class PurchaseAgreementActivity extends BaseToolBarActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each text fills its format placeholders with the app name. The subscription2 string takes it
        // twice.
        setContentView(R.layout.activity_purchase_agreement);
        // The close icon is used as the navigation icon, the spot that usually leads back.
        toolbar.setNavigationIcon(R.drawable.close);
        toolbar.setTitle(getString(R.string.purchase_agreement_title));
        toolbar.setBackgroundResource(R.color.white);
        ((TextView) findViewById(R.id.tv_vip_mode)).
                setText(String.format(getString(R.string.purchase_notice_tag4), AppUtils.getAppName()));

        ((TextView) findViewById(R.id.tv_purchase_notice_title)).
                setText(String.format(getString(R.string.purchase_notice_title), AppUtils.getAppName()));

        ((TextView) findViewById(R.id.subscription2)).
                setText(String.format(getString(R.string.purchase_notice_tag6), AppUtils.getAppName(), AppUtils.getAppName()));

        ((TextView) findViewById(R.id.tv_miss)).
                setText(String.format(getString(R.string.purchase_notice_tag17), AppUtils.getAppName()));
    }
}
