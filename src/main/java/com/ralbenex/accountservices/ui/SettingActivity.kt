/*
 * Account settings screen: it sets the visibility of the bind, update-phone, unregister and
 * sign-out rows from the stored login token and AccountConfig, then fills the bind labels when
 * AccountViewModel returns the bind status. Every click goes to the single onClick, which branches
 * on the view id and calls view-model operations with callbacks that update labels, show toasts or
 * close the screen. The view model is given this activity in onCreate and gets every activity
 * result forwarded, so flows it starts can report back here. mBindStatusData caches the last
 * fetched status and decides whether a bind click starts a request.
 */
package com.ralbenex.accountservices.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.moudle.BindStatusData
import com.ralbenex.accountservices.ui.fragment.UpdatePhoneFragment
import com.ralbenex.commonbase.base.act.BaseDBActivity
import unnamed.AccountViewModel
import unnamed.ActivitySettingBinding
import unnamed.CancelListener
import unnamed.LoadingDialogs
import unnamed.LoginHelper
import unnamed.ToastUtil
import unnamed.UnregisterWarningDialog

/**
 * @Description 账号设置页
 */
class SettingActivity : BaseDBActivity<ActivitySettingBinding>(), View.OnClickListener, CancelListener {

    /**
     * Set only when a bind-status fetch succeeds. The bind callbacks change the labels but leave
     * this field unchanged.
     */
    private var mBindStatusData: BindStatusData? = null

    /**
     * Created lazily by viewModels() and scoped to this activity, so it survives configuration
     * changes.
     */
    private val mViewModel: AccountViewModel by viewModels()

    override fun getRootLayoutId(): Int = R.layout.bgas_activity_setting

    override fun useDataBinding(): Boolean = true

    override fun initData() {

        // A null token becomes an empty string, so the logged-in checks below reduce to isEmpty
        // and isNotEmpty.
        val userToken = LoginHelper.getToken() ?: ""

        // autoLogin gates both the remote status fetch and the config-driven bind rows. Without
        // it, only the logged-out hiding further down changes visibility.
        if (AccountConfig.getInstance().autoLogin) {
            // 获取绑定状态
            mViewModel.getBindStatus { isSuccess: Boolean, data: BindStatusData? ->
                if (isSuccess && data != null) {
                    mBindStatusData = data
                    // The update-phone row shows only when at least one third-party account is
                    // bound. For example, only WeChat bound makes it VISIBLE, and none bound makes
                    // it GONE.
                    if (data.isBindHuawei || data.isBindQQ || data.isBindWechat || data.isBindXiaomi) {
                        binding.bgasLlUpdatePhone.visibility = View.VISIBLE
                    } else {
                        binding.bgasLlUpdatePhone.visibility = View.GONE
                    }
                    // Every "on" icon is hidden, including Bk, and text labels are shown in their
                    // place, so binding state is shown only as text.
                    binding.bgasIvOnHw.visibility = View.GONE
                    binding.bgasIvOnQq.visibility = View.GONE
                    binding.bgasIvOnWx.visibility = View.GONE
                    binding.bgasIvOnXm.visibility = View.GONE
                    binding.bgasIvOnBk.visibility = View.GONE

                    binding.bgasTvBindHw.visibility = View.VISIBLE
                    binding.bgasTvBindQq.visibility = View.VISIBLE
                    binding.bgasTvBindWx.visibility = View.VISIBLE
                    binding.bgasTvBindXm.visibility = View.VISIBLE
                    binding.bgasTvPhone.visibility = View.VISIBLE

                    binding.bgasTvBindHw.text = getBindText(data.isBindHuawei)
                    binding.bgasTvBindQq.text = getBindText(data.isBindQQ)
                    binding.bgasTvBindWx.text = getBindText(data.isBindWechat)
                    binding.bgasTvBindXm.text = getBindText(data.isBindXiaomi)
                    binding.bgasTvPhone.text = data.mobile
                }
            }
            // 处于登录状态
            if (userToken.isNotEmpty()) {
                if (AccountConfig.getInstance().qqConfig == null) {
                    binding.bgasLlBindQq.visibility = View.GONE
                } else {
                    binding.bgasLlBindQq.visibility = View.VISIBLE
                }
                if (AccountConfig.getInstance().wxConfig == null) {
                    binding.bgasLlBindWx.visibility = View.GONE
                } else {
                    binding.bgasLlBindWx.visibility = View.VISIBLE
                }
                // Purchase code 0 shows the Hw row and code 1 shows the Xm row. Nothing here hides
                // them when the code is absent, so the layout's default visibility stays.
                if (AccountConfig.getInstance().purchaseCodes.contains(0)) {
                    binding.bgasLlBindHw.visibility = View.VISIBLE
                }
                if (AccountConfig.getInstance().purchaseCodes.contains(1)) {
                    binding.bgasLlBindXm.visibility = View.VISIBLE
                }
            }
        }

        // This runs after the autoLogin block and overrides it for logged-out users. The Hw and Xm
        // rows are not touched here.
        if (userToken.isEmpty()) { // 未登录
            binding.bgasLlBindQq.visibility = View.GONE
            binding.bgasLlBindWx.visibility = View.GONE
            binding.bgasLlUnregister.visibility = View.GONE
            binding.bgasLlUpdatePhone.visibility = View.GONE
            binding.bgasTvSignOut.visibility = View.GONE
        }

        // All listed views share this activity as listener, and onClick tells them apart by id.
        val clickListener = binding
        clickListener.bgasLlBindHw.setOnClickListener(this)
        clickListener.bgasLlBindXm.setOnClickListener(this)
        clickListener.bgasLlBindQq.setOnClickListener(this)
        clickListener.bgasLlBindWx.setOnClickListener(this)
        clickListener.bgasLlUpdatePhone.setOnClickListener(this)
        clickListener.bgasLlUnregister.setOnClickListener(this)
        clickListener.bgasLlUserAgreement.setOnClickListener(this)
        clickListener.bgasLlPrivacyPolicy.setOnClickListener(this)
        clickListener.bgasTvSignOut.setOnClickListener(this)
        clickListener.bgasIvOff.setOnClickListener(this)
        clickListener.bgasLlPersonalInfo.setOnClickListener(this)
        clickListener.bgasLlThirdPart.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called after super.onCreate so the view model has this activity before any click can
        // start a flow.
        mViewModel.registerActivity(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every request code unfiltered, so the view model must ignore results that are
        // not its own.
        mViewModel.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.bgas_iv_off -> this@SettingActivity.finish()
            R.id.bgas_ll_update_phone -> {
                val fragment = UpdatePhoneFragment()
                // The phone-update UI opens as a fragment inside this activity's container, not as
                // a new screen.
                addFragment(R.id.bgas_fl_container, fragment)
            }

            R.id.bgas_ll_restore_mem -> {
                // 恢复会员
                mViewModel.restoreMem { isSuccess: Boolean, message: String -> }
            }

            // Message choice: autoLogin with code 0 uses the server text; autoLogin without code 0
            // keeps the dialog's own message; no autoLogin uses the other hw text.
            R.id.bgas_ll_unregister -> {
                val dialog = UnregisterWarningDialog()
                if (AccountConfig.getInstance().autoLogin) {
                    if (AccountConfig.getInstance().purchaseCodes.contains(0)) {
                        val content = getString(R.string.bgas_unregister_content_hw_server)
                        dialog.setMessage(content)
                    }
                } else {
                    val content = getString(R.string.bgas_unregister_content_hw)
                    dialog.setMessage(content)
                }
                dialog.show(supportFragmentManager, "UnregisterWarningDialog")
            }

            R.id.bgas_ll_bind_qq -> {
                // "!= true" treats a missing status (null) as unbound, so the bind still starts
                // before the status has loaded.
                if (mBindStatusData?.isBindQQ != true) {
                    // The loading dialog opens before the request, and prepareClose runs first in
                    // the callback. The label then follows isSuccess, so a failure shows the
                    // unbind text.
                    LoadingDialogs.show(this@SettingActivity)
                    mViewModel.bindQQ { isSuccess: Boolean, message: String ->
                        prepareClose()
                        showToast(message)
                        binding.bgasTvBindQq.text = getBindText(isSuccess)
                    }
                    // This toast appears as soon as the request is issued, before any result
                    // arrives.
                    ToastUtil.showText(this@SettingActivity, "开始绑定QQ", Toast.LENGTH_SHORT)
                }

            }

            R.id.bgas_ll_bind_hw -> {
                // Same gate and flow as the QQ branch, applied to the Huawei flag and label.
                if (mBindStatusData?.isBindHuawei != true) {
                    LoadingDialogs.show(this@SettingActivity)
                    mViewModel.bindHW { isSuccess: Boolean, message: String ->
                        prepareClose()
                        showToast(message)
                        binding.bgasTvBindHw.text = getBindText(isSuccess)
                    }
                    ToastUtil.showText(this@SettingActivity, "开始绑定华为", Toast.LENGTH_SHORT)
                }
            }

            R.id.bgas_ll_bind_xm -> {
                // Same gate and flow as the QQ branch, applied to the Xiaomi flag and label.
                if (mBindStatusData?.isBindXiaomi != true) {
                    LoadingDialogs.show(this@SettingActivity)
                    mViewModel.bindXM { isSuccess: Boolean, message: String ->
                        prepareClose()
                        showToast(message)
                        binding.bgasTvBindXm.text = getBindText(isSuccess)
                    }
                    ToastUtil.showText(this@SettingActivity, "开始绑定小米", Toast.LENGTH_SHORT)
                }
            }

            R.id.bgas_ll_bind_wx -> {
                // Same gate and flow as the QQ branch, applied to the WeChat flag and label.
                if (mBindStatusData?.isBindWechat != true) {
                    LoadingDialogs.show(this@SettingActivity)
                    mViewModel.bindWechat { isSuccess: Boolean, message: String ->
                        prepareClose()
                        showToast(message)
                        binding.bgasTvBindWx.text = getBindText(isSuccess)
                    }
                    ToastUtil.showText(this@SettingActivity, "开始绑定微信", Toast.LENGTH_SHORT)
                }
            }

            R.id.bgas_ll_user_agreement -> {
                val url = AccountConfig.getInstance().getAgreementUrl()
                // The page is opened by whichever app handles a VIEW intent for this URI, not
                // inside this app.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }

            R.id.bgas_ll_privacy_policy -> {
                val url = AccountConfig.getInstance().getPrivacyUrl()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }

            R.id.bgas_ll_personal_info -> {
                // The personal-info row opens the same agreement URL as the user-agreement row.
                val url = AccountConfig.getInstance().getAgreementUrl()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }

            R.id.bgas_ll_third_part -> {
                // The third-party row opens the service URL.
                val url = AccountConfig.getInstance().getServiceUrl()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }

            R.id.bgas_tv_sign_out -> {
                // The message is always shown, but the screen closes only on success, so a failed
                // logout leaves the user here.
                mViewModel.logout { isSuccess: Boolean, message: String ->
                    ToastUtil.showText(this@SettingActivity, message, Toast.LENGTH_SHORT)
                    if (isSuccess) {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Cancelling takes no action, and the screen keeps its current state.
     */
    override fun onCancel() {
    }

    override fun unregisterAccount() {
        // Same loading-dialog pattern as the bind flows. Success closes the screen, and failure
        // leaves it open with the message shown.
        LoadingDialogs.show(this@SettingActivity)
        mViewModel.unregister { isSuccess: Boolean, message: String ->
            prepareClose()
            showToast(message)
            if (isSuccess) finish()
        }
    }

    /**
     * Despite the parameter name, this also renders stored bind flags: true gives bgas_bind and
     * false gives bgas_unbind.
     */
    private fun getBindText(isSuccess: Boolean): String {
        return if (isSuccess) getString(R.string.bgas_bind) else getString(R.string.bgas_unbind)
    }

}
