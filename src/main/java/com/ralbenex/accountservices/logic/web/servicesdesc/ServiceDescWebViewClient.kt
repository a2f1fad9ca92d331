/*
 * Fills a service description page after each load. The app names and email go to setter
 * functions, and then each service string is appended in list order through addVipServicesDesc.
 * The page must define these functions, and call results are ignored.
 */
package com.ralbenex.accountservices.logic.web.servicesdesc

import android.webkit.WebView
import android.webkit.WebViewClient
import org.json.JSONObject
import unnamed.ActivityWebBinding

class ServiceDescWebViewClient(
    private val binding: ActivityWebBinding,
    private val appName: String,
    private val appNameSecondary: String,
    private val email: String,
    private val activity: MbServiceDescAct,
    private val vipServices: List<String>,
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // 设置应用名称
        binding.webView.evaluateJavascript("javascript:setAppName('$appName')") { }
        binding.webView.evaluateJavascript("javascript:setAppName1('$appNameSecondary')") { }

        // 设置邮件地址
        binding.webView.evaluateJavascript("javascript:setEmail('$email')") { }

        activity.className
        "onPageFinished: $vipServices"
        // 添加会员服务说明
        for (service in vipServices) {
            // JSONObject.quote turns each service into a valid double-quoted JavaScript literal,
            // so a"b is passed as "a\"b".
            binding.webView.evaluateJavascript("javascript:addVipServicesDesc(${JSONObject.quote(service)})") { }
        }

    }
}
