/*
 * Connects ContactsFragment's rvContacts to the rv_contacts view of its inflated layout and clears
 * that reference on unbind, which may be called only once.
 */
package com.quavivo.app.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavivo.app.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

public class ContactsFragment_ViewBinding implements Unbinder {
  public ContactsFragment target;

  @UiThread
  public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
    this.target = target;

    // Throws if rv_contacts is missing or is not a RecyclerView, naming rvContacts in the message.
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rvContacts'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContacts = null;
  }
}
