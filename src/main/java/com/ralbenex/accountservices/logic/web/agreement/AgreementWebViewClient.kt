/*
 * Fills a loaded agreement page from values fixed at construction. Each time a page finishes
 * loading, these values go to setter functions that the page's JavaScript must define. The results
 * of these calls are discarded.
 */
package com.ralbenex.accountservices.logic.web.agreement

import android.webkit.WebView
import android.webkit.WebViewClient
import unnamed.ActivityWebBinding

class AgreementWebViewClient(
    private val binding: ActivityWebBinding,
    private val companyName: String,
    private val companyNameSecondary: String,
    private val email: String,
    private val signContractName: String,
    private val otherInfo: String // 其他信息
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // 设置公司名称
        binding.webView.evaluateJavascript("javascript:setCompany('$companyName')") { }
        binding.webView.evaluateJavascript("javascript:setCompany1('$companyNameSecondary')") { }

        // 设置邮件地址
        binding.webView.evaluateJavascript("javascript:setEmail('$email')") { }

        // 设置签约合同名称
        binding.webView.evaluateJavascript("javascript:setSignContract('$signContractName')") { }

        // 设置其他信息（如果有）
        if (otherInfo.isNotBlank()) {
            // Blank text, including the empty string that SubAgreementAct passes, skips this call,
            // so setOtherInfo is never invoked.
            binding.webView.evaluateJavascript("javascript:setOtherInfo('$otherInfo')") { }
        }
    }
}
