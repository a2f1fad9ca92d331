/*
 * Variant of BaseActivity that, when useDataBinding returns true and a layout ID is set, inflates
 * through DataBindingUtil and keeps the binding; otherwise it uses the plain layout.
 */
package com.ralbenex.commonbase.base.act

import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingUtil

abstract class BaseDBActivity<B : ViewDataBinding> : BaseActivity() {
    private var _binding: B? = null

    val binding: B
        get() = _binding ?: throw NullPointerException("binding is null,Please check if openDataBind is true")

    override fun setContentView() {
        if (getRootLayoutId() != 0) {
            if (useDataBinding()) {
                _binding = DataBindingUtil.setContentView(this, getRootLayoutId())
            } else {
                super.setContentView()
            }
        }
    }

    abstract fun useDataBinding(): Boolean
}
