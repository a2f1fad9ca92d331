/*
 * Shows a dialog asking the user to accept terms. Its tip text turns the user agreement and
 * privacy policy titles into links that open URLs read from AccountConfig. A caller registers a
 * listener through setListener before the dialog shows; the cancel and confirm buttons report to
 * it and then dismiss. onCreateView inflates the layout, then onViewCreated wires the buttons,
 * builds the linked text and clears the window background.
 */
package unnamed

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.R

class AgreementTipDialog : DialogFragment() {
    /**
     * Optional; when it is null, button taps still dismiss the dialog but notify no one.
     */
    private var listener: AgreementListener? = null

    // Makes the user agreement and privacy policy titles inside the tip text clickable links
    private fun bindAgreementText() {
        // Returns without linking anything if the fragment has no view.
        val rootView = view ?: return
        val tv = rootView.findViewById<TextView>(R.id.bgas_tv_agreement_tip_content)
        val content = requireContext().getString(R.string.bgas_agreement_dialog_tip_content)

        val userAgreement = requireContext().getString(R.string.bgas_useragree)
        val privacyPolicy = requireContext().getString(R.string.bgas_privacypolicy)
        // Both titles must occur in the tip content: indexOf gives -1 for a missing one, and
        // setSpan then rejects the range.
        val sspan = SpannableString(content)
        sspan.setSpan(
            ColorClickableSpan(AccountConfig.getInstance().themeColor) { view ->
                val uri = Uri.parse(AccountConfig.getInstance().getAgreementUrl())
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            },
            content.indexOf(userAgreement),
            content.indexOf(userAgreement) + userAgreement.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        sspan.setSpan(
            ColorClickableSpan(AccountConfig.getInstance().themeColor) { view ->
                val uri = Uri.parse(AccountConfig.getInstance().getPrivacyUrl())
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            },
            content.indexOf(privacyPolicy),
            content.indexOf(privacyPolicy) + privacyPolicy.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the spans would be colored, but taps would not reach their
        // click handlers.
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.text = sspan
    }

    fun setListener(agreementListener: AgreementListener) {
        this.listener = agreementListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bgas_dialog_agreement_tip, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.bgas_tv_cancel).setOnClickListener {
            listener?.onCancel()
            dismiss()
        }
        view.findViewById<View>(R.id.bgas_tv_confirm).setOnClickListener {
            listener?.onAgree()
            dismiss()
        }
        bindAgreementText()
        val dialog = getDialog()
        // Color 0 is fully transparent, so only the inflated layout's own background shows.
        dialog?.window?.decorView?.setBackgroundColor(0)
    }
}
