/*
 * Shows the phone-update form as an UpdatePhoneView. On becoming visible it binds a FormState to
 * the layout and hands itself to an UpdatePhonePresenter, which reads the phone and code from the
 * form and uses the exposed code and bind buttons. The shared view model's countryCode seeds the
 * phone field on resume and gets it back on stop.
 */
package com.ralbenex.accountservices.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.fragment.app.activityViewModels
import com.ralbenex.accountservices.ui.R
import com.ralbenex.commonbase.base.act.BaseActivity
import unnamed.AccountViewModel
import unnamed.BindingFragment
import unnamed.FormState
import unnamed.FragmentUpdatePhoneBinding
import unnamed.UpdatePhonePresenter
import unnamed.UpdatePhoneView

class UpdatePhoneFragment : BindingFragment<FragmentUpdatePhoneBinding>(), UpdatePhoneView {
    private val viewModel: AccountViewModel by activityViewModels()
    private val formState = FormState()
    private lateinit var binding: FragmentUpdatePhoneBinding

    override val phone: String
        get() = formState.phone.get() as String? ?: ""

    override val verificationCode: String
        get() = formState.code.get() as String? ?: ""

    override val codeButton: TextView
        get() = binding.bgasTvGetCode

    override val bindButton: View
        get() = binding.bgasTvBind

    override fun getLayoutId(): Int = R.layout.bgas_fragment_update_phone

    override fun onVisible() {
        // binding is lateinit and first set here, so codeButton and bindButton must not be read
        // before onVisible.
        binding = dataBinding ?: throw IllegalArgumentException("binding is null")
        binding.setFormState(formState)
        (activity as? BaseActivity)?.let {
            // The presenter is only created when the host is a BaseActivity; each onVisible call
            // binds a new one.
            UpdatePhonePresenter(it, viewModel).bindView(this)
        }
        binding.backButton.setOnClickListener {
            onBackClicked(it)
        }
    }

    private fun onBackClicked(view: View) {
        (activity as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun usesDataBinding(): Boolean = true

    override fun onResume() {
        super.onResume()
        formState.phone.set(viewModel.countryCode)
    }

    override fun onStop() {
        super.onStop()
        // This uses the same phone property the presenter reads, so whatever is typed is kept for
        // the next screen's onResume.
        viewModel.countryCode = phone
    }
}
