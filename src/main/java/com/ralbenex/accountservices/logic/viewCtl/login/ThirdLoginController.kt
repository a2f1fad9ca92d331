/*
 * Builds a row of third-party login icons from the configured purchase codes and runs a login when
 * one is tapped. bindView stores the view and then calls init, so the icons only appear once a
 * view is bound. A tap leads either straight to a confirmation dialog or first to an agreement
 * dialog. Confirming calls login, which passes the chosen code to the view model and handles the
 * callback.
 */
package com.ralbenex.accountservices.logic.viewCtl.login

import android.widget.ImageView
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.R
import com.ralbenex.commonbase.base.act.BaseActivity
import unnamed.AccountViewModel
import unnamed.AgreementListener
import unnamed.AgreementTipDialog
import unnamed.YesNoDia
import unnamed.LoadingDialogs
import unnamed.ThirdLoginView

class ThirdLoginController(val activity: BaseActivity, val accountViewModel: AccountViewModel) {
    /**
     * Null until bindView runs, and every use is a safe call, so calls made before binding do
     * nothing.
     */
    private var view: ThirdLoginView? = null

    // 初始化控制器，绑定视图
    fun bindView(thirdLoginControllerView: ThirdLoginView) {
        view = thirdLoginControllerView
        init()
    }

    // 根据登录类型获取图标资源，视图未提供时使用默认图标
    fun getIconRes(type: Int): Int? {
        // Only codes 0 to 3 map to icons. For example, type 2 gives the view's qqIcon if it has
        // one, or else the default template icon. Any other code gives null, and init adds no icon
        // for it.
        return when (type) {
            0 -> view?.huaweiIcon ?: R.mipmap.bgas_ic_template_1_hw // 华为图标
            1 -> view?.xiaomiIcon ?: R.mipmap.bgas_ic_template_1_xm // 小米图标
            2 -> view?.qqIcon ?: R.mipmap.bgas_ic_template_1_qq // QQ图标
            3 -> view?.wxIcon ?: R.mipmap.bgas_ic_template_1_wx // 微信图标
            else -> null
        }
    }

    // 初始化登录按钮图标
    fun init() {
        // The sorted set drops duplicate codes and orders them ascending, so codes [3, 0, 3]
        // produce two icons, for 0 and then 3.
        val array = AccountConfig.getInstance().purchaseCodes.toSortedSet()
        if (array.size <= 0) {
            view?.hidePanel()
            return
        } else {
            view?.showPanel()
        }
        array.forEach { tag ->
            val resId = getIconRes(tag)
            resId?.let { id ->
                view?.iconContainer?.apply {
                    val iconView = ImageView(activity)
                    iconView.setImageResource(id)
                    addView(iconView)

                    // 设置按钮内边距
                    val padding = 30
                    // The padding is in pixels and only horizontal, which spaces the icons apart
                    // in the container.
                    iconView.setPadding(padding, 0, padding, 0)

                    // 点击事件处理
                    iconView.setOnClickListener {
                        // When loading is already true, the agreement dialog is skipped. A null
                        // value counts as not loading.
                        if (accountViewModel.loading.value == true) {
                            YesNoDia(activity).onConfirm {
                                login(tag)
                            }.show()
                        } else {
                            // 显示协议同意对话框
                            AgreementTipDialog().apply {
                                setListener(object : AgreementListener {
                                    override fun onAgree() {
                                        // Setting loading here means later taps skip the agreement
                                        // dialog. Cancelling leaves loading unchanged.
                                        accountViewModel.loading.value = true
                                        // This is the dialog's own activity reference. If it is
                                        // null, no confirmation is shown and login never runs.
                                        this@apply.activity?.let {
                                            YesNoDia(it).onConfirm {
                                                login(tag)
                                            }.show()
                                        }
                                    }

                                    override fun onCancel() {}
                                })
                            }.show(activity.supportFragmentManager, "agreement")
                        }
                    }
                }
            }
        }
    }

    // 执行登录逻辑
    fun login(it: Int) {
        LoadingDialogs.show(activity) // 显示加载对话框
        // The chosen code is stored on the view model before its login call.
        accountViewModel.bindType = it
        accountViewModel.login { isSuccessful, message, errorCode ->
            activity.prepareClose() // 隐藏加载对话框
            if (isSuccessful) {
                activity.accountOperationFinish(accountViewModel) // 登录成功处理
            } else {
                // Only error code "1035" triggers the bind tip. Other failures only show the
                // toast.
                when (errorCode) {
                    "1035" -> view?.showBindTip() // 显示绑定提示
                    else -> {}
                }
            }
            // Runs after both success and failure.
            activity.showToast(message) // 显示登录结果提示
        }
    }
}
