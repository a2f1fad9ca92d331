/*
 * Shows an agreement page bundled as an HTML asset, and the back button closes the screen. Values
 * read from the shared account configuration go to AgreementWebViewClient, which writes them into
 * the page once it loads.
 */
package com.ralbenex.accountservices.logic.web.agreement

import android.webkit.WebChromeClient
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.commonbase.base.act.BaseVBActivity
import unnamed.ActivityWebBinding

class SubAgreementAct: BaseVBActivity<ActivityWebBinding>() {

    override fun initData() {
        binding.titleText.text = "自动续费服务协议"
        binding.backButton.setOnClickListener {
            finish()
        }
        val name: String = AccountConfig.getInstance().agreementConfig.companyName
        val email: String = AccountConfig.getInstance().agreementConfig.email
        val agreement: String = AccountConfig.getInstance().agreementConfig.signContractName
        binding.webView.getSettings().setJavaScriptEnabled(true)
        binding.webView.setWebChromeClient(WebChromeClient())
        // The secondary company name is a fixed literal and the other info is empty, so the client
        // skips setOtherInfo.
        binding.webView.setWebViewClient(AgreementWebViewClient(binding, name, "本公司", email, agreement, ""))
        binding.webView.loadUrl("file:///android_asset/html/SubServiceAgreement.html")
    }
}
