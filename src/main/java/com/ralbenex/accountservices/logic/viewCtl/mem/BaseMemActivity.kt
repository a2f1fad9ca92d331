/*
 * Base activity for membership screens. It passes itself to MemViewController as both the page
 * views and the product hook, along with the subclass's presenter and two activity-scoped view
 * models.
 */
package com.ralbenex.accountservices.logic.viewCtl.mem

import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import com.ralbenex.commonbase.base.act.BaseVBActivity
import unnamed.AccountViewModel
import unnamed.ProductAdapter
import unnamed.PurchaseViewModel

abstract class BaseMemActivity<T : ViewBinding> : BaseVBActivity<T>(), MemPageViews,
    MemProductHook {

    val memViewModel by viewModels<PurchaseViewModel>()
    val accountViewModel by viewModels<AccountViewModel>()

    // 懒加载控制器，初始化时绑定ViewModel和Presenter
    val memViewController: MemViewController by lazy {
        MemViewController(
            this, createPresenter(), accountViewModel, memViewModel
        )
    }

    /**
     * The first access here creates the controller. The info updater is set before init runs.
     */
    override fun initData() {
        memViewController.setInfoUpdater(this)
        memViewController.init(this)
    }

    // 提供Presenter实例的抽象方法
    abstract fun createPresenter(): ProductAdapter
}
