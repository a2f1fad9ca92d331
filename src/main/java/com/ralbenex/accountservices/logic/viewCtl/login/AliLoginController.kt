/*
 * Drives a one-key login screen that offers the platform login plus optional third-party login
 * icons. setup builds a login config from the layout, agreement links and colours, unless one was
 * supplied through setAliAccountConfig, and stores it in AccountConfig. It then loads
 * OneKeyLoginService providers through ServiceLoader, starts them and registers login and close
 * callbacks. Those callbacks log in with the returned token or close the screen. Call
 * setAliAccountConfig and setCustomIconRetriever before setup so they take effect, and
 * setActivityResult after it, because the service field is filled there.
 */
package com.ralbenex.accountservices.logic.viewCtl.login

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.R
import com.ralbenex.accountservices.manager.AliAccountConfig
import com.ralbenex.commonbase.base.act.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import java.util.ServiceLoader
import unnamed.AccountViewModel
import unnamed.IconRetriever
import unnamed.LayoutDelegate
import unnamed.OneKeyLoginService
import unnamed.ToastUtil
import unnamed.YesNoDia

class AliLoginController {

    /**
     * Set by setup to the last provider ServiceLoader yields; stays null if none is found, so
     * every use goes through ?.
     */
    private var loginService: OneKeyLoginService? = null
    /**
     * Optional prebuilt config; when present, setup uses it as is and skips building the default
     * layout and privacy links.
     */
    private var aliConfig: AliAccountConfig? = null
    /**
     * Optional source of custom channel icons; each channel falls back to a bundled mipmap when
     * this is absent or yields nothing.
     */
    private var iconRetriever: IconRetriever? = null

    /**
     * Icon resource for the third-party login channel [index], or null for an unknown channel.
     */
    fun iconResId(index: Int): Int? {
        // Example: with no retriever set, index 2 maps to bgas_ic_template_1_qq; an index such as
        // 7 yields null and gets no icon.
        return when (index) {
            0 -> iconRetriever?.hwIcon() ?: R.mipmap.bgas_ic_template_1_hw
            1 -> iconRetriever?.xmIcon() ?: R.mipmap.bgas_ic_template_1_xm
            2 -> iconRetriever?.qqIcon() ?: R.mipmap.bgas_ic_template_1_qq
            3 -> iconRetriever?.wxIcon() ?: R.mipmap.bgas_ic_template_1_wx
            else -> null
        }
    }

    fun setup(activity: Activity, accountViewModel: AccountViewModel, iconRes: Int, toBindPhone: () -> Unit): AliLoginController {
        val config = AccountConfig.getInstance()
        // The default config binds the custom layout through a LayoutDelegate, whose bindView
        // fills the third-party area and wires the buttons.
        val aliAccountConfig = aliConfig ?: (AliAccountConfig().apply {
            setLayoutIdAndDelegate(
                R.layout.bgas_ali_one_key_login,
                object : LayoutDelegate {
                    override fun bindView(view: View) {
                        bindThirdPartIcons(
                            activity,
                            view.findViewById<LinearLayout>(R.id.bgas_ll_other),
                            view.findViewById<View>(R.id.bgas_tv_other_title) as TextView,
                            accountViewModel,
                            toBindPhone
                        )
                        // The other-login button and the back arrow both just hide the login
                        // service without finishing the activity.
                        view.findViewById<TextView>(R.id.bgas_btn_other_login)
                            .setOnClickListener {
                                loginService?.hide()
                            }
                        view.findViewById<View>(R.id.bgas_iv_back).apply {
                            // This cast throws if bgas_iv_back in the layout is not an ImageView.
                            this as ImageView
                            setImageResource(iconRes)
                            setOnClickListener {
                                loginService?.hide()
                            }
                        }
                    }
                })
            // Agreement titles are wrapped in 《》 brackets and paired with URLs read from
            // AccountConfig.
            setAppPrivacyOne(
                "《${activity.getString(R.string.bgas_setting_user_agreement_privacy)}》",
                AccountConfig.getInstance().getAgreementUrl()
            )
            setAppPrivacyTwo(
                "《${activity.getString(R.string.bgas_setting_privacy_policy)}》",
                AccountConfig.getInstance().getPrivacyUrl()
            )
            setAppPrivacyColors(
                Color.BLACK,
                R.color.bgas_mem_bg
            )
        })
        // Published on the shared AccountConfig instance so other code reading that singleton sees
        // the same config.
        config.aliConfig = aliAccountConfig
        val services = ServiceLoader.load(
            OneKeyLoginService::class.java,
            AliLoginController::class.java.classLoader
        )
        // Each provider found is initialised and prepared in turn; if several exist, the callbacks
        // and loginService end up tied to the last one.
        for (service in services) {
            service.init(activity)
            service.prepare()
            loginService = service
            // Callbacks with null data are ignored entirely, whatever the code.
            service.setLoginCallback { code, data ->
                if (data != null) {
                    when (code) {
                        // Code 1000 passes the token to the view model; the returned message is
                        // toasted either way, and the screen closes only when the login succeeds.
                        1000 -> {
                            data.token?.let { token ->
                                accountViewModel.loginWithToken(token) { code, msg ->
                                    ToastUtil.showText(activity, msg, 0)
                                    if (code) {
                                        loginService?.hide()
                                        if (activity is BaseActivity) {
                                            activity.accountOperationFinish(accountViewModel)
                                        } else {
                                            activity.finish()
                                        }
                                    }
                                }
                            }
                        }

                        // Codes 1002 and 2005 hide the login UI and finish the activity; any other
                        // code is ignored.
                        1002 -> {
                            loginService?.hide()
                            activity.finish()
                        }

                        2005 -> {
                            loginService?.hide()
                            activity.finish()
                        }

                        else -> {

                        }
                    }
                }
            }
            // Close code 1002 also finishes the activity; any other code only hides the login UI
            // and leaves the activity open.
            service.setCloseCallback { code, data ->
                if (data != null) {
                    if (code == 1002) {
                        loginService?.hide()
                        activity.finish()
                    } else {
                        loginService?.hide()
                    }
                }
            }
        }
        return this
    }

    private fun bindThirdPartIcons(activity: Activity, llOther: LinearLayout, tvOther: TextView, accountViewModel: AccountViewModel, toBindPhone: () -> Unit) {
        // toSortedSet drops duplicates and sorts ascending, so purchaseCodes [3, 0, 3] produce two
        // icons, for indexes 0 and 3, in that order.
        val purchaseSet = AccountConfig.getInstance().purchaseCodes.toSortedSet()

        // The title is hidden only when the set is empty; codes without an icon are skipped
        // silently.
        if (purchaseSet.size > 0) {
            for (index in purchaseSet) {
                iconResId(index)?.let {
                    ImageView(activity).apply {
                        setImageResource(it)
                        llOther.addView(this)
                        setPadding(30, 0, 30, 0)
                        setOnClickListener {
                            bindIconClick(accountViewModel, index, activity, toBindPhone)
                        }
                    }
                }
            }
        } else {
            tvOther.visibility = View.GONE
        }
    }

    /**
     * bindType is recorded before the privacy check, so the view model keeps the chosen channel
     * even if the login is then refused.
     */
    private fun bindIconClick(accountViewModel: AccountViewModel, index: Int, activity: Activity, toBindPhone: () -> Unit) {
        accountViewModel.bindType = index
        if (loginService?.isPrivacyChecked == true) {
            LogUtils.d("rust", "ali?.getIfPrivacyChecked() ${loginService?.isPrivacyChecked} activity $activity")
            // The confirm dialog is shown on the current top activity, which may differ from the
            // activity passed in.
            YesNoDia(ActivityUtils.getTopActivity()).onConfirm {
                accountViewModel.login { code, msg, type ->
                    if (code) {
                        if (activity is BaseActivity) {
                            activity.accountOperationFinish(accountViewModel)
                        } else {
                            activity.finish()
                        }
                    } else if (type == "1035") {
                        loginService?.hide()
                        toBindPhone()
                    }
                    ToastUtil.showText(activity, msg, 0)
                }
            }.show()
        } else {
            ToastUtil.showText(activity, "请同意隐私政策和用户协议", 0)
        }
    }

    /**
     * Must be called before setup, which reads this field only once when it builds the config.
     */
    fun setAliAccountConfig(aliAccountConfig: AliAccountConfig) {
        aliConfig = aliAccountConfig
    }

    /**
     * Must be set before the layout is bound, because icons are resolved in bindThirdPartIcons.
     */
    fun setCustomIconRetriever(customIconRetriever: IconRetriever) {
        iconRetriever = customIconRetriever
    }

    /**
     * Forwards activity results to the one-key login service.
     */
    fun setActivityResult(onActivityResult: (Int, Int, Intent?) -> Unit) {
        // Does nothing if setup has not run or found no provider.
        loginService?.setActivityResultCallback(onActivityResult)
    }
}
