/*
 * Drives a UserInfoView on a screen. bindUserInfoView must run first, because it sets the lateinit
 * view that both update methods read. It wires the click handlers, hides the identity views when
 * the purchase manager asks, and fills the login text and menu labels once. On every resume it
 * queries user info and VIP status through the view model, and their callbacks redraw the text.
 * Login data and label keys come from LoginHelper.
 */
package com.ralbenex.accountservices.logic.viewCtl.usercenter

import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.R
import com.ralbenex.accountservices.logic.startAccountPageFromSource
import com.ralbenex.accountservices.logic.startLoginActivity
import kotlinx.coroutines.launch
import unnamed.AccountViewModel
import com.ralbenex.commonbase.base.act.BaseActivity
import unnamed.LoginHelper
import unnamed.ProfileNavigator
import unnamed.UserInfoView

/**
 * 托管 UserInfoView: 绑定点击事件, 并统一刷新登录状态与菜单文案
 *
 * @property activity 所在页面
 * @property accountViewModel 账号相关数据
 */
class UserInfoViewController(val activity: ComponentActivity, val accountViewModel: AccountViewModel) {

    /**
     * Set by bindUserInfoView; calling either update method before binding throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userInfoView: UserInfoView

    val lifecycleScope by lazy { activity.lifecycleScope }

    /**
     * Read once when the controller is built, so a later change in the purchase manager does not
     * reach this instance.
     */
    val isHideViews: Boolean = AccountConfig.getInstance().purchaseManager.shouldHideViews()

    fun bindUserInfoView(userInfoView: UserInfoView) {
        this.userInfoView = userInfoView

        // In the simple layout the third text and the secondary view get no listeners, but the
        // login view is still wired.
        if (!userInfoView.isSimpleLayout()) {
            userInfoView.thirdText.setOnClickListener { onInfoClick(it) }
            userInfoView.secondaryView?.setOnClickListener { onSecondaryClick(it) }
        }
        userInfoView.loginView?.setOnClickListener { onLoginClick(it) }

        // 屏蔽视图
        if (isHideViews) {
            userInfoView.nameText.visibility = View.GONE
            userInfoView.uidText.visibility = View.GONE
            userInfoView.arrowView?.visibility = View.GONE
            userInfoView.loginView?.visibility = View.GONE
        }

        // Fills the view right away, so it shows text before the first query answers.
        updateLoginState()
        updateMenuLabels()

        lifecycleScope.launch {
            // The block restarts each time the activity reaches RESUMED and is cancelled when it
            // falls below that state. Coming back from the login or profile screen therefore
            // queries again and redraws.
            activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // 查询 用户信息
                accountViewModel.queryUserInfo { refreshLoginState() }

                accountViewModel.queryVIPStatus { onProfileChanged() }
            }
        }

    }


    private fun refreshLoginState() {
        updateLoginState()
    }


    // 刷新菜单配置
    private fun onProfileChanged() {
        updateMenuLabels()
    }


    fun updateLoginState() {
        // Hidden views keep their old name and uid text, but the menu labels still update.
        if (isHideViews) {
            return
        }
        if (LoginHelper.getToken().isNullOrEmpty()) {
            userInfoView.nameText.text = activity.getString(R.string.bgas_no_login)
            userInfoView.uidText.text = activity.getString(R.string.bgas_please_login)
        } else {
            val nickname = LoginHelper.getNickname()
            // A logged-in user with no nickname gets the same name text as a logged-out one.
            if (!nickname.isNullOrEmpty()) {
                userInfoView.nameText.text = LoginHelper.getNickname()
            } else {
                userInfoView.nameText.text = activity.getString(R.string.bgas_no_login)
            }
            val uid = LoginHelper.getUid()
            // An empty uid clears the line instead of showing a bare "uid: " prefix.
            if (uid.isNullOrEmpty()) {
                userInfoView.uidText.text = ""
            } else {
                userInfoView.uidText.text = "uid: ${LoginHelper.getUid()}"
            }
        }
    }

    fun updateMenuLabels() {
        userInfoView.infoText.text = resolveString(LoginHelper.getInfoKey(), LoginHelper.getInfoDefault())
        userInfoView.secondText.text = resolveString(LoginHelper.getSecondKey(), LoginHelper.getSecondDefault())
        userInfoView.thirdText.text = resolveString(LoginHelper.getThirdKey(), LoginHelper.getThirdDefault())
    }


    private fun onInfoClick(view: View) {
        openUserCenter()
    }

    private fun onSecondaryClick(view: View) {
        openUserCenter()
    }

    // 登录按钮
    private fun onLoginClick(view: View) {
        // Shared debounce, so quick repeated taps open only one screen.
        if (BaseActivity.isRapidClick()) return

        // Without a token the tap opens login; with one it opens the profile.
        if (LoginHelper.getToken().isNullOrEmpty()) {
            if (AccountConfig.getInstance().phoneMoveEnabled) {
                activity.startLoginActivity()

            } else {
                //避免跳转失败而导致闪退
                try {
                    activity.startLoginActivity()

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            if (AccountConfig.getInstance().phoneMoveEnabled) {
                ProfileNavigator.openProfile(activity)

            } else {
                try {
                    ProfileNavigator.openProfile(activity)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // 以 "个人中心" 为来源打开账号页面
    private fun openUserCenter() {
        if (BaseActivity.isRapidClick()) {
            return
        }

        // When phoneMoveEnabled is true a failed start is not caught and propagates; otherwise it
        // is caught and printed.
        if (AccountConfig.getInstance().phoneMoveEnabled) {
            activity.startAccountPageFromSource("个人中心")

        } else {
            //避免跳转失败而导致闪退
            try {
                activity.startAccountPageFromSource("个人中心")

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Looks up a string named account_services_mine_ followed by the key in the app package, so
     * the key "vip" reads account_services_mine_vip. A null or empty key, a missing resource (id
     * 0) or any lookup error returns the fallback, or "" when the fallback is null.
     */
    private fun resolveString(resName: String?, fallback: String?): String {
        if (resName.isNullOrEmpty()) {
            return fallback ?: ""
        }

        return try {
            val id = activity.resources.getIdentifier("account_services_mine_$resName", "string", activity.packageName)

            // 我的页面
            if (id != 0) {
                activity.getString(id)
            } else {
                fallback ?: ""
            }
        } catch (e: Exception) {
            fallback ?: ""
        }
    }
}
