/*
 * Drives a RegisterView's buttons against an AccountViewModel inside a BaseActivity, after
 * bindView stores the view and installs the two click listeners. Registering needs a valid phone
 * number, a code and a password, checked in that order, and then runs a deferred action at once or
 * after the agreement dialog is accepted. That action registers the account and, on success, logs
 * in straight away with the same phone number and password before finishing the account operation.
 * Requesting a code starts a 60-second countdown on the code button, whose label also blocks
 * repeat requests until it is restored.
 */
package com.ralbenex.accountservices.logic.viewCtl.login

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.ralbenex.accountservices.logic.R
import com.ralbenex.commonbase.base.act.BaseActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AccountViewModel
import unnamed.AgreementListener
import unnamed.AgreementTipDialog
import unnamed.LoadingDialogs
import unnamed.PhoneNumberValidator
import unnamed.RegisterView

class RegisterController(
    val activity: BaseActivity,
    val accountViewModel: AccountViewModel
) {
    private var registerControllerView: RegisterView? = null
    fun bindView(registerControllerView: RegisterView) {
        this.registerControllerView = registerControllerView

        registerControllerView.registerButton.setOnClickListener {
            // The same view is passed as both registerControllerView and registerView, so both
            // names refer to one object.
            handleRegisterClick(registerControllerView, this, registerControllerView, it)
        }
        registerControllerView.registerCodeButton.setOnClickListener {
            handleGetCodeClick(this, registerControllerView, it)
        }
    }

    private fun handleRegisterClick(
        registerControllerView: RegisterView,
        registerController: RegisterController,
        registerView: RegisterView,
        view: View
    ) {
        val phoneNumber = registerControllerView.phoneNumber
        val code = registerControllerView.verificationCode
        val password = registerControllerView.password

        // The checks stop at the first failure, so each click shows at most one toast; for
        // example, a valid number with an empty code and an empty password reports only the
        // missing code.
        if (!PhoneNumberValidator.isValid(phoneNumber)) {
            activity.showToast(R.string.bgas_require_correct_phone_number)
            return
        }

        if (code.isEmpty()) {
            activity.showToast(R.string.bgas_input_verification_code)
            return
        }

        if (password.isEmpty()) {
            activity.showToast(R.string.bgas_input_password)
            return
        }

        // Wrapped in a lambda so it can run now or later from onAgree; it captures the phone
        // number, password and code that were checked above.
        val registerAction = {
            LoadingDialogs.show(activity)
            accountViewModel.register(phoneNumber, password, code) { success, message ->
                activity.prepareClose()
                // Unlike the login flow, a failed registration shows the returned message.
                if (!success) {
                    activity.showToast(message)
                    return@register
                }

                // Registration is followed by a password login with the same credentials, so a new
                // user ends up signed in. The login message is shown whether or not the login
                // succeeds, and accountOperationFinish runs only when it does.
                accountViewModel.loginWithPassword(
                    phoneNumber = phoneNumber, password = password
                ) { loggedIn, loginMessage ->
                    activity.showToast(loginMessage)
                    if (!loggedIn) {
                        return@loginWithPassword
                    }
                    activity.accountOperationFinish(accountViewModel)
                }
            }
        }

        // If user hasn't agreed on agreements yet, we can show a dialog to ask user to agree.
        if (registerView.isAgreed) {
            registerAction()
        } else {
            val dialog = AgreementTipDialog()
            dialog.setListener(object : AgreementListener {
                override fun onAgree() {
                    // User has agreed on agreements, we can proceed to register.
                    registerControllerView.isAgreed = true
                    // isAgreed was set just above, so later register clicks skip the dialog.
                    registerAction()
                }

                override fun onCancel() {
                }
            })
            dialog.show(activity.supportFragmentManager, "agreement")
        }
    }

    private fun handleGetCodeClick(
        registerController: RegisterController, registerView: RegisterView, view: View
    ) {
        val getVerification =
            activity.getString(R.string.bgas_get_verification_code)
        // The label is compared with the default text; during a countdown it reads like "42s", so
        // no request is sent.
        val currentBut = view as TextView
        // Only request a code while the button is not counting down.
        if (currentBut.text == getVerification) {
            val phoneNumber = registerView.phoneNumber

            if (!PhoneNumberValidator.isValid(phoneNumber)) {
                activity.showToast(R.string.bgas_require_correct_phone_number)
                return
            }
            LoadingDialogs.show(activity)
            accountViewModel.getVerificationCodeForRegister(
                phoneNumber
            ) { success, message ->
                activity.prepareClose()
                // Here the message is shown on both success and failure, while the countdown
                // starts only on success.
                activity.showToast(message)
                if (success) {
                    // Runs in lifecycleScope as 60 one-second steps from "60s" to "1s", then puts
                    // back the default label, which allows requests again. It stops if the
                    // activity is destroyed.
                    activity.lifecycleScope.launch {
                        for (i in 60 downTo 1) {
                            registerView.registerCodeButton.text = "${i}s"
                            delay(1000)
                        }
                        registerView.registerCodeButton.text =
                            activity.getString(R.string.bgas_get_verification_code)
                    }
                }
            }
        }
    }
}
