/*
 * Variant of BaseActivity that always inflates its VB binding through ViewBindingUtil and uses
 * binding.root as the content view, ignoring layout IDs.
 */
package com.ralbenex.commonbase.base.act

import unnamed.ViewBindingUtil
import androidx.viewbinding.ViewBinding

abstract class BaseVBActivity<VB : ViewBinding> : BaseActivity() {
    lateinit var binding: VB

    /**
     * 当你想设置ContentView的时候需要复写本方法
     * 来支持ViewBinding功能
     */
    override fun setContentView() {
        // Assigned during onCreate, so reading binding earlier throws.
        binding = ViewBindingUtil.inflate(this, layoutInflater)
        setContentView(binding.root)
    }

    override fun getRootLayoutId(): Int {
        // 因为使用vb 这里实现用不上 所以直接返回0
        return 0
    }
}
