/*
 * Shows a download screen whose image view holds a QR code for a fixed link. After binding views
 * and making the status bar and app bar white, it decodes the logo and draws the code at 300 dp
 * with the logo passed in.
 */
package com.quavivo.app.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavivo.app.App;
import com.quavivo.app.R;
import com.google.android.material.appbar.AppBarLayout;

import unnamed.DensityUtils;
import androidx.annotation.Nullable;
import unnamed.QrCodeUtils;
import androidx.annotation.RequiresApi;
import unnamed.StatusBarUtils;

public class DownloadActivity extends BaseToolBarActivity {

    @BindView(R.id.iv_code)
    public ImageView ivCode;
    @BindView(R.id.tv_download_tag)
    public TextView tv_download_tag;

    @BindView(R.id.app_bar)
    public AppBarLayout appBar;

    @SuppressLint({"StringFormatInvalid", "ResourceAsColor"})
    @Override
    @RequiresApi(api = 24)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_layout);
        ButterKnife.bind(this);


        // The locale check's result is discarded; any exception is only printed.
        try {
            App.isChineseLocale();
        }catch (Exception e){
            e.printStackTrace();
        }

        StatusBarUtils.setColor(this, getResources().getColor(R.color.white), 0);
        appBar.setBackgroundColor(Color.WHITE);
        toolbar.setNavigationIcon(R.mipmap.icon_person_back);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        // 300 dp is converted to pixels by DensityUtils.dp; the decoded logo and 0.2f are passed
        // along to QrCodeUtils.
        ivCode.setImageBitmap(QrCodeUtils.createQrCode("https://apps.apple.com/cn/app/idAPP_STORE_ID", DensityUtils.dp(this,300f),bitmap, 0.2f));
    }
}
