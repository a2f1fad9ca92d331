/*
 * Adds the list and the prompt to the tool-bar views bound by the parent class, against the same
 * source view. The list is required, so its absence throws. The prompt may be absent, in which
 * case its field is left null.
 */
package com.quavivo.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.quavivo.app.R;

/**
 * Binds the list (required) and the prompt text (optional) of BaseToolBarListActivity on top of
 * the tool bar views.
 */
public class BaseToolBarListActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private BaseToolBarListActivity target;

  @UiThread
  public BaseToolBarListActivity_ViewBinding(BaseToolBarListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseToolBarListActivity_ViewBinding(BaseToolBarListActivity target, View source) {
    // Binds the tool-bar fields first, so construction fails before the list lookups if the tool
    // bar is missing.
    super(target, source);

    // Kept separately because the parent's target field is private.
    this.target = target;

    target.easyRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'easyRecyclerView'", EasyRecyclerView.class);
    // A layout without tv_prompt yields null here instead of an exception.
    target.prompt = Utils.findOptionalViewAsType(source, R.id.tv_prompt, "field 'prompt'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseToolBarListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.easyRecyclerView = null;
    target.prompt = null;

    // Clears this class's fields first, then the tool-bar fields through the parent.
    super.unbind();
  }
}
