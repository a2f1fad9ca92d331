/*
 * Gives a dialog a data-binding view: the binding is inflated lazily from getLayoutId() on first
 * access, and its root becomes the content view.
 */
package com.ralbenex.commonbase.base.dialog

import android.content.Context
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseDBDialog<T : ViewDataBinding>(context: Context) : BaseDialog(context) {

    /**
     * Created once, with no parent, and shared by dataBinding() and binding.
     */
    private val _binding: Lazy<T> = lazy {
        DataBindingUtil.inflate(layoutInflater, getLayoutId(), null, false)
    }

    open fun dataBinding() : T{
        return _binding.value
    }

    val binding: T
        get() = dataBinding()


    override fun setContentLayout() {
        setContentView(dataBinding().root)
    }
}
