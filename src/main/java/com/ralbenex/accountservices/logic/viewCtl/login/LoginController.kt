/*
 * Wires a LoginView's buttons to an AccountViewModel inside a BaseActivity; bindView must be
 * called first, since it stores the view and installs the click listeners that route to the two
 * handlers. The login handler checks the phone number and the field that the current mode needs.
 * It then builds a deferred login action and runs it either at once or after the agreement dialog
 * is accepted. The code handler requests a verification code and then turns the code button into a
 * 60-second countdown, whose label also guards against repeat requests.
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
import unnamed.LoginView
import unnamed.PhoneNumberValidator

class LoginController(
    val activity: BaseActivity,
    val accountViewModel: AccountViewModel
) {
    /**
     * Set by bindView; the handlers get the view as a parameter instead of reading this field.
     */
    private var loginControllerView: LoginView? = null
    fun bindView(loginControllerView: LoginView) {
        this.loginControllerView = loginControllerView

        loginControllerView.loginButton.setOnClickListener {
            handleLoginClick(loginControllerView, this, it)
        }

        // codeButton is nullable, so a view without one gets no code-request listener.
        loginControllerView.codeButton?.setOnClickListener {
            handleGetCodeClick(this, loginControllerView, it)
        }
    }

    private fun handleLoginClick(
        loginControllerView: LoginView,
        loginController: LoginController,
        view: View
    ) {
        val phoneNumber = loginControllerView.phoneNumber
        val code = loginControllerView.verificationCode
        val password = loginControllerView.password
        // The phone number is checked first, so a bad number is reported even when the password or
        // code is also empty.
        if (!PhoneNumberValidator.isValid(phoneNumber)) {
            activity.showToast(R.string.bgas_require_correct_phone_number)
            return
        }

        // A lambda is built instead of calling the view model directly, so the same action can run
        // now or later from the agreement dialog's onAgree. It captures the values read above, so
        // edits made while the dialog is open are not used.
        val loginAction = if (loginControllerView.isPasswordLogin) {
            if (password.isEmpty()) {
                activity.showToast(R.string.bgas_input_password)
                return
            }
            {
                LoadingDialogs.show(activity)
                accountViewModel.loginWithPassword(phoneNumber, password) { loggedIn, message ->
                    activity.prepareClose()
                    // On failure the callback returns right after prepareClose, without showing
                    // the message or finishing the activity.
                    if (!loggedIn) {
                        return@loginWithPassword
                    }
                    activity.showToast(message)
                    activity.accountOperationFinish(
                        accountViewModel = accountViewModel
                    )
                }
            }
        } else {
            // In code mode only the code has to be non-empty; the password field is ignored.
            if (code.isEmpty()) {
                activity.showToast(R.string.bgas_input_verification_code)
                return
            }
            {
                LoadingDialogs.show(activity)
                accountViewModel.loginWithVerificationCode(phoneNumber, code) { loggedIn, message ->
                    activity.prepareClose()
                    if (!loggedIn) {
                        return@loginWithVerificationCode
                    }
                    activity.showToast(message)
                    activity.accountOperationFinish(
                        accountViewModel = accountViewModel
                    )
                }
            }
        }

        if (password.isEmpty() && code.isEmpty()) {
            activity.showToast(R.string.bgas_input_verification_code)
            return
        }


        // If user hasn't agreed on agreements yet, we can show a dialog to ask user to agree.
        if (loginControllerView.isAgreed) {
            loginAction()
        } else {
            val dialog = AgreementTipDialog()
            dialog.setListener(object : AgreementListener {
                override fun onAgree() {
                    // User has agreed on agreements, we can proceed to login.
                    loginControllerView.isAgreed = true
                    // isAgreed was set just above, so later login clicks on this view skip the
                    // dialog.
                    loginAction()
                }

                override fun onCancel() {
                }
            })
            dialog.show(activity.supportFragmentManager, "agreement")
        }
    }

    private fun handleGetCodeClick(
        loginController: LoginController,
        loginControllerView: LoginView,
        view: View
    ) {
        val getVerification =
            activity.getString(R.string.bgas_get_verification_code)
        // The cast expects the clicked view to be a TextView; its current label tells whether a
        // countdown is running.
        val currentBut = view as TextView
        // Only request a code while the button is not counting down.
        if (currentBut.text == getVerification) {
            val phoneNumber = loginControllerView.phoneNumber
            if (!PhoneNumberValidator.isValid(phoneNumber)) {
                activity.showToast(R.string.bgas_require_correct_phone_number)
                return
            }
            LoadingDialogs.show(activity)
            accountViewModel.getVerificationCodeForLogin(
                phoneNumber
            ) { requested, message ->
                activity.prepareClose()
                if (!requested) {
                    return@getVerificationCodeForLogin
                }
                activity.showToast(message)
                // The countdown runs in the activity's lifecycleScope, so it is cancelled when the
                // activity is destroyed. Each of the 60 steps shows the remaining seconds, "60s",
                // then "59s", down to "1s", one second apart. Restoring the default label
                // afterwards is what lets the check above accept the next click.
                activity.lifecycleScope.launch {
                    for (i in 60 downTo 1) {
                        loginControllerView.codeButton?.text = "${i}s"
                        delay(1000)
                    }
                    loginControllerView.codeButton?.text =
                        activity.getString(R.string.bgas_get_verification_code)
                }
            }
        }
    }
}
