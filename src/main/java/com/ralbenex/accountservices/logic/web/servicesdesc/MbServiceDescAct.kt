/*
 * Shows a service description page bundled as an HTML asset, and the back button closes the
 * screen. The app's own name fills both name slots, and the email and service list come from the
 * account configuration.
 */
package com.ralbenex.accountservices.logic.web.servicesdesc

import android.webkit.WebChromeClient
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.commonbase.base.act.BaseVBActivity
import com.blankj.utilcode.util.AppUtils
import unnamed.ActivityWebBinding

class MbServiceDescAct: BaseVBActivity<ActivityWebBinding>() {

    override fun initData() {
        binding.titleText.text = "会员服务说明"
        binding.backButton.setOnClickListener {
            finish()
        }
        val name: String = AppUtils.getAppName()
        val companyNameSecondary: String =  AppUtils.getAppName()
        val email: String = AccountConfig.getInstance().agreementConfig.email
        val vipServices: List<String> = AccountConfig.getInstance().agreementConfig.vipServices
        // JavaScript is enabled before loadUrl so that the page's functions can run when
        // ServiceDescWebViewClient calls them after loading.
        binding.webView.settings.setJavaScriptEnabled(true)
        binding.webView.setWebChromeClient(WebChromeClient())
        binding.webView.webViewClient = ServiceDescWebViewClient(binding, name, companyNameSecondary, email, this, vipServices)
        binding.webView.loadUrl("file:///android_asset/html/MbServiceDescription.html")
    }
}
