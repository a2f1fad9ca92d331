/*
 * Shows a one-key login screen and implements FastLoginView for FastLoginEventBinder, which is
 * attached at the start of onVisible. onVisible then sets the platform logo and button label from
 * AccountConfig purchaseCodes, shows the app icon, wires the close button and sets up the
 * agreement checkbox. The checkbox state goes through viewModel.loading both ways: onCheckChanged
 * writes it, and the observer pushes it back into AgreementView. BindPhoneFragment also uses
 * activityViewModels, so after navigateToBindPhone both fragments share one AccountViewModel.
 */
package com.ralbenex.accountservices.ui.fragment

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.view.AgreementView
import com.ralbenex.accountservices.ui.LoginTemplateActivity
import com.ralbenex.accountservices.ui.R
import com.ralbenex.commonbase.base.act.BaseActivity
import com.blankj.utilcode.util.AppUtils
import unnamed.AccountViewModel
import unnamed.AgreementViewListener
import unnamed.BaseFragment3
import unnamed.FastLoginEventBinder
import unnamed.FastLoginView

class FastLoginFragment : BaseFragment3(), FastLoginView {
    private val viewModel: AccountViewModel by activityViewModels()

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?) {
    }

    override fun getLayoutId(): Int {
        return R.layout.bgas_fragment_fast
    }

    override fun onVisible() {

        // 绑定登录事件处理
        (activity as? BaseActivity)?.let { FastLoginEventBinder(it, viewModel).bind(this) }


        view?.let { view ->

            //检查购买配额是否包含华为或小米
            val isHuawei = AccountConfig.getInstance().purchaseCodes.contains(0)
            val isXiaomi = AccountConfig.getInstance().purchaseCodes.contains(1)
            // bindType is 0 whenever code 0 is present and 1 otherwise, even when neither code is
            // present. For example, purchaseCodes [1] gives bindType 1.
            viewModel.bindType = if (isHuawei) 0 else 1
            if (isHuawei) {
                val logo = view.findViewById<ImageView>(R.id.bgas_iv_platform_logo)
                logo.setImageResource(R.mipmap.bgas_hw_logo)
                // This local view hides the outer view only inside this if block.
                val view = view.findViewById<TextView>(R.id.bgas_tv_fast_login)
                view.text = "华为" + view.text
            }
            // When both codes are present, both branches run. The Xiaomi logo replaces the Huawei
            // one, and the label becomes "小米华为" followed by the original text.
            if (isXiaomi) {
                val logo = view.findViewById<ImageView>(R.id.bgas_iv_platform_logo)
                logo.setImageResource(R.mipmap.bgas_ic_template_1_xm)
                val view = view.findViewById<TextView>(R.id.bgas_tv_fast_login)
                view.text = "小米" + view.text
            }


            // The nullable lookup lets layouts without bgas_iv_logo skip this step. The icon is
            // set only when AppUtils returns one.
            val ivLogo: ImageView? = view.findViewById<ImageView>(R.id.bgas_iv_logo)
            if (ivLogo != null) {
                AppUtils.getAppIcon()?.let {
                    ivLogo.setImageDrawable(it)
                }
            }

             view.findViewById<View>(R.id.bgas_iv_off)?.setOnClickListener { onBackClick(it) }


            // In this fragment, loading holds the agreement checked state. Each change is
            // reapplied to the AgreementView.
            viewModel.loading.observe(this) {
                view.findViewById<AgreementView>(R.id.bgas_tv_agreement).apply {
                    setChecked(it)
                }
            }

        }


        // setupAgreement does its own view?.let, so it does nothing when there is no view.
        setupAgreement()

    }

    private fun onBackClick(view: View?) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun getOtherLoginView(): View {
        // requireView throws if the fragment has no view yet.
        return requireView().findViewById(R.id.bgas_tv_other_login)
    }

    override fun getOneKeyLoginView(): View {
        return requireView().findViewById(R.id.bags_ll_one_key_login)
    }

    override fun navigateToBindPhone() {
       addFragment(parentFragmentManager, R.id.bgas_fl_container, BindPhoneFragment())
    }

    /**
     * The cast throws if the host activity is not a LoginTemplateActivity.
     */
    override fun closeTemplate() {
       (activity as LoginTemplateActivity).showLoginFragment()
    }
    private fun setupAgreement() {
        view?.let { view ->
            val agreementView = view.findViewById<AgreementView>(R.id.bgas_tv_agreement)
            agreementView.setAgreementViewListener(object : AgreementViewListener{
                override fun uncheckedDrawableRes(): Int {
                  return   R.mipmap.bgas_btn_selection_off
                }

                override fun checkedDrawableRes(): Int {
                    return   R.mipmap.bgas_btn_selection_on
                }

                override fun onAgreementClick() {
                    // Opens the configured URL with any app that handles ACTION_VIEW.
                    val url = AccountConfig.getInstance().getAgreementUrl()
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                }

                override fun onPrivacyClick() {
                    val url = AccountConfig.getInstance().getPrivacyUrl()
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                }

                override fun onCheckChanged(isChecked: Boolean) {
                    // Setting loading fires the observer above, which calls setChecked with the
                    // same value.
                    viewModel.loading.value = isChecked
                }

            })


        }
    }
}
