package com.quavivo.app.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.quavivo.app.R;

/**
 * Activity with the app's tool bar (back arrow, centred title, subtitle, "more" button) above its
 * own layout. setContentView puts the given layout under the bar of base_toolbar_layout and binds
 * the activity's views through its _ViewBinding class, so subclasses may use their bound fields
 * right after setContentView. The navigation arrow closes the activity.
 */
public class BaseToolBarActivity extends BaseActivity {

    @BindView(R.id.app_bar)
    public AppBarLayout appBar;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    public TextView tvSubTitle;
    @BindView(R.id.iv_more)
    public ImageView ivMore;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(R.layout.base_toolbar_layout);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.fl_base_content), true);
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /** Title and subtitle texts; pass an empty string resource for no subtitle. */
    public void setTitles(@StringRes int title, @StringRes int subTitle) {
        tvTitle.setText(title);
        tvSubTitle.setText(subTitle);
    }

    /** Title text size in sp. */
    public void setTitleSize(int size) {
        tvTitle.setTextSize(size);
    }

    /** One of View.VISIBLE, INVISIBLE, GONE for the title. */
    public void setTitleVisibility(int visibility) {
        tvTitle.setVisibility(visibility);
    }
}
