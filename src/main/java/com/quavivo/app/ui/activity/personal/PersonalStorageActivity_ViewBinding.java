/*
 * Binds PersonalStorageActivity's layout views to its fields and sends six clickable ids to its
 * onClick, on top of the bindings made by BaseToolBarActivity_ViewBinding. The constructor fills
 * the fields and keeps each click view in its own field. unbind clears the activity's fields,
 * detaches those listeners and then lets the superclass undo its part.
 */
package com.quavivo.app.ui.activity.personal;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavivo.app.R;
import com.quavivo.app.ui.activity.BaseToolBarActivity_ViewBinding;
import com.quavivo.app.ui.widget.MyPagerSlidingTabStrip;
import com.flyco.tablayout.SlidingTabLayout;

import androidx.annotation.UiThread;

public class PersonalStorageActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  public PersonalStorageActivity target;

  public View confirmView;

  public View completeView;

  public View checkAllView;

  public View editView;

  public View lockView;

  public View moreView;

  @UiThread
  public PersonalStorageActivity_ViewBinding(PersonalStorageActivity target) {
    // The one-argument form binds against the window's decor view, so every id is searched for in
    // the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalStorageActivity_ViewBinding(final PersonalStorageActivity target, View source) {
    // The superclass binds first, so its fields are set before these.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType finds the view and checks its type, throwing if the id is absent or
    // the view is of another class, so a layout lacking any of these views fails at bind time.
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main2, "field 'vpMain'", ViewPager.class);
    View view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.ll_bottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.rl_edit = Utils.findRequiredView(source, R.id.rl_edit, "field 'rl_edit'");
    view = Utils.findRequiredView(source, R.id.tv_check_all, "field 'tv_check_all' and method 'onClick'");
    target.tv_check_all = Utils.castView(view, R.id.tv_check_all, "field 'tv_check_all'", TextView.class);
    checkAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tb_main = Utils.findRequiredViewAsType(source, R.id.tb_main, "field 'tb_main'", SlidingTabLayout.class);
    target.ll_tab = Utils.findRequiredView(source, R.id.ll_tab, "field 'll_tab'");
    target.my_tabstrip = Utils.findRequiredViewAsType(source, R.id.my_tabstrip, "field 'my_tabstrip'", MyPagerSlidingTabStrip.class);
    // iv_more, iv_edit, iv_lock and tv_complete have no field in the activity, only a click route,
    // so the view is kept only here.
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onClick'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Clicks on iv_lock reach onClick, which has no case for this id.
    view = Utils.findRequiredView(source, R.id.iv_lock, "method 'onClick'");
    lockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onClick'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalStorageActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpMain = null;
    target.tvConfirm = null;
    target.title = null;
    target.ll_bottom = null;
    target.rl_edit = null;
    target.tv_check_all = null;
    target.tb_main = null;
    target.ll_tab = null;
    target.my_tabstrip = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    checkAllView.setOnClickListener(null);
    checkAllView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    editView.setOnClickListener(null);
    editView = null;
    lockView.setOnClickListener(null);
    lockView = null;
    completeView.setOnClickListener(null);
    completeView = null;

    // The superclass unbinds last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
