/*
 * Screen that shows the app name on a white toolbar and status bar, with a black back arrow.
 */
package com.quavivo.app.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.quavivo.app.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.annotation.NonNull;
import unnamed.StatusBarUtils;

public class AboutActivity extends BaseToolBarActivity {

    @BindView(R.id.tv_AppName)
    public TextView tvAppName;
    @BindView(R.id.app_bar)
    public AppBarLayout appBar;


    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);
        // Binding must come after setContentView so the views exist; otherwise the required view
        // lookups throw.
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, Color.WHITE, 0);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black);
        appBar.setBackgroundColor(Color.WHITE);
        // The text comes from the installed app's label, not from a string in this layout.
        tvAppName.setText(AppUtils.getAppName());
    }
}
