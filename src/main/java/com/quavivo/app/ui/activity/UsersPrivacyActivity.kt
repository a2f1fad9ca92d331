/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the
 * "users-privacy" extra, and sets the title to match. Each URL carries a language chosen from the
 * locale and a channel value read from the UMENG_CHANNEL meta-data, and it is passed through
 * ServerAddress.of before loading.
 */
package com.quavivo.app.ui.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModel
import com.quavivo.app.App
import com.quavivo.app.R
import com.quavivo.app.base.BaseActivity
import com.quavivo.app.databinding.ActivityUsersprivacyBinding
import unnamed.ServerAddress

class UsersPrivacyActivity : BaseActivity<ActivityUsersprivacyBinding, ViewModel>(
    ActivityUsersprivacyBinding::inflate,
    null
) {
    var usersPrivacy = true
    override fun setupViews(binding: ActivityUsersprivacyBinding, viewModel: ViewModel?, savedInstanceState: Bundle?) {
        // Defaults to true, so opening this screen without the extra shows the privacy policy.
        usersPrivacy = intent.getBooleanExtra("users-privacy", true)
        binding.webView.apply {
            settings.apply {
                javaScriptEnabled = true
                setSupportZoom(true)
                // loadWithOverviewMode starts the page zoomed out to fit the content width;
                // together with zoom support, the user can zoom back in.
                loadWithOverviewMode = true
            }
        }
        binding.webView.apply {
            if (usersPrivacy) {
                binding.includes.title.text = getString(R.string.privacy_policy_title)
                // In a Chinese locale the query ends with "&language=zh&channelNo=" followed by
                // the meta-data value; otherwise it uses language=en.
                loadUrl(
                    ServerAddress.of("https://privacy.appvendor.example/app/privacy?name=fullstackPhoneMove&os=android&${if (App.isChineseLocale())  "language=zh" else "language=en"}"+ "&channelNo=${ App.getInstance().getMetaData("UMENG_CHANNEL")}")
                )
            } else {
                binding.includes.title.text = getString(R.string.user_agreement)
                loadUrl(
                    ServerAddress.of("https://privacy.appvendor.example/app/userAgreement?name=fullstackPhoneMove&os=android&${if (App.isChineseLocale())  "language=zh" else "language=en"}"+ "&channelNo=${ App.getInstance().getMetaData("UMENG_CHANNEL")}")
                )
            }
            setWebViewClient(PrivacyWebViewClient())
        }
        binding.includes.back.setOnClickListener {
            finish()
        }
    }

    class PrivacyWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // 在WebView中处理所有链接的跳转，而不是打开外部浏览器
            view.loadUrl(url)
            return false // 返回false表示WebView不拦截URL请求
        }
    }
}
