/*
 * Fills the four view fields of a ContactsFragment contact-row ViewHolder from its item view and
 * clears them again on unbind. A second unbind throws because the first one nulls target.
 */
package com.quavivo.app.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavivo.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

public class ContactsFragment$AtUserListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ContactsFragment.AtUserListAdapter.ViewHolder target;

  @UiThread
  public ContactsFragment$AtUserListAdapter$ViewHolder_ViewBinding(
      ContactsFragment.AtUserListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, so the row layout must
    // contain all four views with these types.
    target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", TextView.class);
    target.rbMain = Utils.findRequiredViewAsType(source, R.id.rb_main, "field 'rbMain'", CheckBox.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsFragment.AtUserListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the holder's references are cleared; the views themselves are left as they are.
    target.tvWord = null;
    target.rbMain = null;
    target.tvName = null;
    target.tvNumber = null;
  }
}
