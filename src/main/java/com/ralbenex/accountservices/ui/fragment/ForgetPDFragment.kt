/*
 * Drives a password-reset form whose phone, code and password fields live in a data-bound
 * FormState. The fragment implements ForgetPsdControllerView, so the ForgetPSDController built in
 * onVisible reads these values and buttons through the getters. The Next click checks the phone
 * number before moving from the phone panel to the code panel. The phone field round-trips through
 * the activity-scoped AccountViewModel's countryCode across resume and stop.
 */
package com.ralbenex.accountservices.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.ralbenex.accountservices.ui.LoginTemplateActivity
import com.ralbenex.accountservices.ui.R
import com.ralbenex.commonbase.base.act.BaseActivity
import unnamed.AccountViewModel
import unnamed.BindingFragment
import unnamed.ForgetPdBinding
import unnamed.ForgetPSDController
import unnamed.ForgetPsdControllerView
import unnamed.FormState
import unnamed.PhoneNumberValidator

class ForgetPDFragment : BindingFragment<ForgetPdBinding>(), View.OnClickListener,
	ForgetPsdControllerView {
	override fun getLayoutId(): Int = R.layout.bgas_fragment_first_forget_pd

	override fun usesDataBinding(): Boolean = true
	/**
	 * Scoped to the activity, so countryCode is shared with other fragments of the same activity.
	 */
	private val viewModel: AccountViewModel by activityViewModels()

	private lateinit var binding2: ForgetPdBinding
	val state: FormState = FormState()

	/**
	 * A null field becomes an empty string for the controller.
	 */
	override fun getVerificationCode(): String = state.codeField().get() ?: ""

	override fun getSubmitButton(): View = binding2.bgasTvPdConfirm

	override fun getPhoneNumber(): String = state.phoneField().get() ?: ""

	override fun getSendCodeButton(): TextView = binding2.bgasTvGetCode

	override fun getPassword(): String = state.passwordField().get() ?: ""

	override fun onVisible() {
		// Must run before the controller or the button getters touch the lateinit binding2.
		binding2 = dataBinding ?: throw NullPointerException("binding is null")
		binding2.setState(state)
		setClickListeners()

		(getActivity() as? BaseActivity)?.let { activity ->
			ForgetPSDController(
				activity,
				viewModel,
			).bindView(this)
		}
	}

	private fun setClickListeners() {

		binding2.bgasTvPdNext.setOnClickListener(this)
	}

	override fun onClick(v: View) {
		when (v.id) {
			R.id.bgas_tv_pd_next -> {
				if (PhoneNumberValidator.isPhoneNumber(state.phoneField().get()!!)) {
					binding2.bgasLlInputPhone.visibility = View.GONE
					binding2.bgasLlInputCode.visibility = View.VISIBLE
				} else {
					showToast(R.string.bgas_require_correct_phone_number)
				}
			}
		}
	}

	override fun onResume() {
		super.onResume()
		(getActivity() as LoginTemplateActivity).apply {
			setFragmentOption(false)
			refreshLoginFragment()
		}
		// Each resume overwrites the phone field with the value onStop stored.
		state.phoneField().set(viewModel.countryCode)
	}

	override fun onStop() {
		super.onStop()
		viewModel.countryCode = state.phoneField().get() ?: ""
	}

}
