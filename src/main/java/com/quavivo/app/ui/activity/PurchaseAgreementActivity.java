package com.quavivo.app.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.b;
import com.quavivo.app.R;

public class PurchaseAgreementActivity extends BaseToolBarActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each text fills its format placeholders with b.l(). The subscription2 string takes it
        // twice.
        setContentView(R.layout.activity_purchase_agreement);
        toolbar.setNavigationIcon(R.drawable.close);
        toolbar.setTitle(getString(R.string.purchase_agreement_title));
        toolbar.setBackgroundResource(R.color.white);
        ((TextView) findViewById(R.id.tv_vip_mode)).
                setText(String.format(getString(R.string.purchase_notice_tag4), b.l()));

        ((TextView) findViewById(R.id.tv_purchase_notice_title)).
                setText(String.format(getString(R.string.purchase_notice_title), b.l()));

        ((TextView) findViewById(R.id.subscription2)).
                setText(String.format(getString(R.string.purchase_notice_tag6), b.l(), b.l()));

        ((TextView) findViewById(R.id.tv_miss)).
                setText(String.format(getString(R.string.purchase_notice_tag17), b.l()));
    }
}
