/*
 * Shows either the user agreement or the privacy policy in a WebView, chosen by a boolean intent
 * extra read in onCreate. setupPage styles the status bar, toolbar and app bar white and sets the
 * matching title. It then builds the page address from a fixed base URL, an English language
 * parameter when the app is not in a Chinese locale, and a channel number taken from the
 * application's manifest meta-data through getMetaDataValue. The finished URL passes through
 * ServerAddress.of before the WebView loads it.
 */
package com.quavivo.app.ui.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.Utils;
import com.quavivo.app.App;
import com.quavivo.app.R;
import com.google.android.material.appbar.AppBarLayout;

import unnamed.ServerAddress;
import unnamed.StatusBarUtils;

public class UserAgreeActivity extends BaseToolBarActivity {

    /**
     * Intent extra key: true shows the user agreement, while false or absent shows the privacy
     * policy.
     */
    public static final String EXTRA_IS_USER_AGREE = "IS_USER_AGREE";
    @BindView(R.id.app_bar)
    public AppBarLayout appBar;
    @BindView(R.id.tv_content)
    public WebView tvContent;


    /**
     * Reads a value from the running application's manifest meta-data. A key that is absent yields
     * the text "null", because the Object returned by the bundle goes through String.valueOf. If
     * the package lookup fails, the empty default is returned.
     */
    public static String getMetaDataValue(@NonNull String metaKey) {
        String value = "";
        PackageManager pm = Utils.getApp().getPackageManager();
        String packageName = Utils.getApp().getPackageName();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            value = String.valueOf(appInfo.metaData.get(metaKey));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_agreement_layout);
        // Binding must follow setContentView so the layout's views exist; otherwise appBar and
        // tvContent stay null when setupPage uses them.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        boolean isUserAgree = intent.getBooleanExtra(EXTRA_IS_USER_AGREE, false);
        setupPage(isUserAgree);
    }

    public final void setupPage(boolean isUserAgree) {
        StatusBarUtils.setColor(this, Color.WHITE, 0);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black);
        appBar.setBackgroundColor(Color.WHITE);
        setTitles(isUserAgree ? R.string.user_agreement : R.string.privacy_policy_title, R.string.blank);
        WebSettings webSettings = tvContent.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        if (!isUserAgree) {
            String privacyUrl = "https://privacy.appvendor.example/app/privacy?name=fullstackPhoneMove&os=android";
            // For example, outside a Chinese locale with a channel value of abc, the query ends in
            // os=android&language=en&channelNo=abc.
            if (!App.isChineseLocale()) {
                privacyUrl += "&language=en";
            }
            // An exception while reading the channel is printed and swallowed, and the URL is
            // loaded without the channel parameter.
            try {
                privacyUrl += "&channelNo=" + getMetaDataValue("UMENG_CHANNEL");
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvContent.loadUrl(ServerAddress.of(privacyUrl));
        } else {
            String userAgreeUrl = "https://privacy.appvendor.example/app/userAgreement?name=fullstackPhoneMove&os=android";
            if (!App.isChineseLocale()) {
                userAgreeUrl += "&language=en";
            }
            try {
                userAgreeUrl += "&channelNo=" + getMetaDataValue("UMENG_CHANNEL");
            } catch (Exception e) {
                e.printStackTrace();
            }

            tvContent.loadUrl(ServerAddress.of(userAgreeUrl));
        }
    }

}
