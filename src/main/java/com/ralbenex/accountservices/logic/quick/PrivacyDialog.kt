/*
 * Shows a consent dialog with a welcome tip, an agreement text and agree and disagree buttons. In
 * the agreement text, the user-agreement and privacy-policy phrases become tappable links that
 * open their own screens. onCreate sizes the window, inflates the binding, sets the inflated flag
 * and then runs setupViews, which is where the views get their texts and listeners. The texts are
 * lazy properties built once on first read, and open name properties let subclasses change the
 * name put into them. The dialog is not cancelable, so the caller's callbacks decide when it
 * closes.
 */
package com.ralbenex.accountservices.logic.quick

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.R
import com.ralbenex.accountservices.logic.web.agreement.SubAgreementAct
import com.ralbenex.accountservices.logic.web.servicesdesc.MbServiceDescAct
import com.blankj.utilcode.util.AppUtils
import com.ralbenex.commonbase.base.dialog.BaseDialog
import unnamed.DialogPrivacyBinding

open class PrivacyDialog(context: Context) : BaseDialog(context) {
    lateinit var binding: DialogPrivacyBinding
    /**
     * Reading the lateinit binding before onCreate assigns it would throw, so setupViews checks
     * this flag first.
     */
    private var inflated = false
    var onDisagree: (() -> Unit)? = null
    /**
     * onAgree gets the dialog so the caller can dismiss it; a null callback makes its button do
     * nothing.
     */
    var onAgree: ((Dialog) -> Unit)? = null

    @get:SuppressLint("StringFormatInvalid")
    open val getTip: String by lazy {
        // Only the Chinese-locale branch passes the app name as a format argument; the other reads
        // the string without arguments.
        if (AccountConfig.getInstance().isLocaleChinese()) {
            context.getString(R.string.welcome_use_app, getAppName)
        } else {
            context.getString(R.string.welcome_use_app)
        }
    }

    open val getAppName: String by lazy { AppUtils.getAppName() }
    open val funName: String by lazy { getAppName }

    /**
     * Formatted with the app name and funName; the link phrases are searched for in this result,
     * so they must appear in it word for word.
     */
    val privacyPolicyUserAgreementContent: String by lazy {
        context.getString(
            R.string.privacy_policy_user_agreement_content2, getAppName, funName
        )
    }

    val spannableStringBuilder1: SpannableStringBuilder by lazy {
        SpannableStringBuilder(privacyPolicyUserAgreementContent).apply {
            // A local val lets the click lambdas smart-cast the dialog's context to Activity.
            val context = context

            val userAgreement = if (AccountConfig.getInstance()
                    .isLocaleChinese()
            ) "用户协议" else "User Agreement"
            val privacyPolicy = if (AccountConfig.getInstance()
                    .isLocaleChinese()
            ) "隐私政策" else "Privacy Policy"

            // indexOf finds only the first match, and returns -1 when the phrase is absent, which
            // skips that span. For example, a 14-character phrase at index 10 spans 10 to 24.
            val userAgreeIndex = privacyPolicyUserAgreementContent.indexOf(userAgreement)
            val privacyPolicyIndex = privacyPolicyUserAgreementContent.indexOf(privacyPolicy)
            "userAgreeIndex $userAgreeIndex privacyPolicyIndex $privacyPolicyIndex"
            if (userAgreeIndex != -1) {
                setLinkSpan(
                    str = this,
                    start = userAgreeIndex,
                    end = userAgreeIndex + userAgreement.length,
                    accentColor = Color.RED,
                    increaseSize = true,
                    onClick = { v ->
                        if (context is Activity) {
                            context.startActivity(
                                Intent(
                                    context, SubAgreementAct::class.java
                                )
                            )
                        }
                    },
                )
            }

            if (privacyPolicyIndex != -1) {
                setLinkSpan(
                    str = this,
                    start = privacyPolicyIndex,
                    end = privacyPolicyIndex + privacyPolicy.length,
                    accentColor = Color.RED,
                    increaseSize = true,
                    onClick = { v ->
                        if (context is Activity) {
                            context.startActivity(
                                Intent(
                                    context, MbServiceDescAct::class.java
                                )
                            )
                        }
                    },
                )
            }
        }
    }


    /**
     * The content view comes from the binding set in onCreate, not from a layout id.
     */
    override fun getLayoutId(): Int = 0

    // Binds the texts and click listeners to the views; BaseDialog calls this before the binding
    // is inflated, so only the call after inflating does the work.
    override fun setupViews() {
        if (!inflated) return
        binding.tipText.text = getTip
        binding.agreeButton.setOnClickListener { onAgree?.invoke(this) }
        binding.disagreeButton.setOnClickListener { onDisagree?.invoke() }
        // Without LinkMovementMethod, taps on the text never reach the ClickableSpan onClick.
        binding.agreementText.movementMethod = LinkMovementMethod.getInstance()
        binding.agreementText.text = spannableStringBuilder1
    }

    // Makes the text between start and end a link in accentColor, enlarged when increaseSize is set
    fun setLinkSpan(
        str: SpannableStringBuilder,
        start: Int,
        end: Int,
        accentColor: Int,
        increaseSize: Boolean,
        onClick: View.OnClickListener?,
    ) {
        if (increaseSize) {
            // Draws the link text 10% larger than the text around it.
            val sizeSpan = RelativeSizeSpan(1.1f)
            str.setSpan(sizeSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        str.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick?.onClick(widget)
            }

            // Because super is not called, the link takes accentColor but not the default link
            // color or underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = accentColor
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Make dialog background transparent and width ~70% of screen
        window?.apply {
            setBackgroundDrawableResource(R.color.transparent)
            val metrics = context.resources.displayMetrics
            // For example, a 1080-pixel-wide screen gives a 756-pixel dialog.
            val width = (metrics.widthPixels * 0.7f).toInt()
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        binding = DialogPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The flag must be set before setupViews, or that call returns without binding anything.
        inflated = true
        setupViews()
        // Back presses and taps outside do not close the dialog.
        setCancelable(false)
    }
}
