/*
 * Shows the consent screen that must be accepted before the app proceeds: a welcome line, an
 * agreement text with two highlighted tappable phrases, a back button and an agree button.
 * initData first builds the text, then binds the buttons, and only then checks the stored
 * agreement flag, so a user who already agreed leaves at once for StartActivity. The phrase taps
 * open UsersPrivacyActivity with a boolean that picks which document it loads. Agreeing saves the
 * flag, initializes account and ads on non-Google channels, and then routes on.
 */
package com.quavivo.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.RelativeSizeSpan
import android.view.View
import com.ralbenex.commonbase.base.act.BaseVBActivity
import com.blankj.utilcode.util.AppUtils
import com.quavivo.app.App
import com.quavivo.app.R
import unnamed.AppPrivacyPolicyAgreeBinding
import unnamed.ChannelUtils
import unnamed.ClickSpan
import unnamed.PrivacyPrefs

class AppPrivacyPolicyAgreeActivity : BaseVBActivity<AppPrivacyPolicyAgreeBinding>(
) {

    fun bindClickListeners() {
        binding.backButton.setOnClickListener(::onBackClick)
        binding.agreeButton.setOnClickListener(::onAgreeClick)
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onAgreeClick(v: View) {
        // The flag is saved before routing, so on the next launch checkAgreedAndSkip sends the
        // user straight on without showing this screen.
        PrivacyPrefs.setPrivacyAgreed(true);

        if (!ChannelUtils.isGoogle()) {
            App.instance.initAccount()
            App.instance.initAds()
        }
        goToStartActivity()

    }

    /**
     * Runs last in initData, so the text and listeners are already set even when this screen
     * finishes immediately.
     */
    fun checkAgreedAndSkip() {
        if (PrivacyPrefs.isPrivacyAgreed()) {
            goToStartActivity()
        }
    }

    fun setupPolicyText() {

        binding.welcomeText.text = String.format(getString(R.string.welcome_use_app), AppUtils.getAppName())
        val welcomeUseUserAgreement =
            getString(R.string.privacy_policy_user_agreement_content)
        val spannableStringBuilder = SpannableStringBuilder(welcomeUseUserAgreement)


        // 隐私政策
        val indexOf = if (App.isChineseLocale()){
            "《隐私政策》"
        }else{
            " Privacy Policy "
        }
        // The English phrases include a space on each side, so they match only when surrounded by
        // spaces, and the span then covers those spaces too.
        if (welcomeUseUserAgreement.indexOf(indexOf) != -1) {
            // lastIndexOf here but indexOf for the agreement phrase: if a phrase appears twice,
            // the privacy span marks the last copy and the agreement span marks the first. For
            // example, "《隐私政策》" found at index 10 gives a span from 10 to 16.
            val i = welcomeUseUserAgreement.lastIndexOf(indexOf)
            val end = i + indexOf.length

            applySpan(
                spannableStringBuilder,
                i,
                end,
                Color.RED,
                true,
                ::onPrivacyLinkClick
            )
        }

        // 用户协议
        val indexOf2 = if (App.isChineseLocale()){
            "《用户协议》"
        }else{
            " User Agreement "
        }
        if (welcomeUseUserAgreement.indexOf(indexOf2) != -1) {
            val i = welcomeUseUserAgreement.indexOf(indexOf2)
            val end = i + indexOf2.length
            applySpan(
                spannableStringBuilder,
                i,
                end,
                Color.RED,
                true,
                ::onAgreementLinkClick
            )
        }

        // The link movement method is what makes the text view pass taps on to the clickable
        // spans; without it, the two phrases would be coloured but would not respond.
        binding.contentText.setMovementMethod(LinkMovementMethod.getInstance())
        binding.contentText.text = spannableStringBuilder
    }

    private fun onPrivacyLinkClick(v: View) {
        openUsersPrivacy(true)
    }

    private fun onAgreementLinkClick(v: View) {
        openUsersPrivacy(false)
    }

    /**
     * finish() removes this screen, so Back from StartActivity does not return to the consent
     * page.
     */
    fun goToStartActivity() {
        val intent = Intent(this, StartActivity::class.java)
        startActivity(intent)
        finish()
    }

    fun applySpan(
        spannableStringBuilder: SpannableStringBuilder,
        start: Int,
        end: Int,
        color: Int,
        hasRelativeSizeSpan: Boolean,
        clickListener: View.OnClickListener
    ) {

        // Enlarges the marked phrase by 10 percent; it is applied only when hasRelativeSizeSpan is
        // true, and both callers pass true.
        val relativeSizeSpan = RelativeSizeSpan(1.1f)
        val k = "start==${start}"
        val k2 = "/end==${end}"
        val k3 = k + k2
        // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, so text inserted at start would join the
        // span and text inserted at end would not.
        spannableStringBuilder.setSpan(ClickSpan(color, clickListener), start, end, 17)
        if (hasRelativeSizeSpan) {
            spannableStringBuilder.setSpan(relativeSizeSpan, start, end, 17)
        }
    }

    /**
     * true asks for the privacy policy and false for the user agreement; UsersPrivacyActivity
     * reads the same "users-privacy" key.
     */
    fun openUsersPrivacy(setting: Boolean) {
        startActivity(
            Intent(this@AppPrivacyPolicyAgreeActivity, UsersPrivacyActivity::class.java)
                .putExtra("users-privacy", setting)
        )
    }

    override fun initData() {
        setupPolicyText()
        bindClickListeners()
        checkAgreedAndSkip()

    }
}
