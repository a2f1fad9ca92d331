/*
 * Wires up a password-reset screen through two click listeners. The submit button checks the phone
 * number, then the password, then the code, shows a loading dialog and asks the view model to
 * reset the password. The send-code button requests a verification code. On success, it runs a
 * 60-second countdown on its own label. Both result callbacks call prepareClose and show the
 * returned message.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.ralbenex.accountservices.logic.R
import com.ralbenex.commonbase.base.act.BaseActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ForgetPSDController(
    val activity: BaseActivity,
    val accountViewModel: AccountViewModel
) {

    fun bindView(forgetPSDControllerView: ForgetPsdControllerView) {
        forgetPSDControllerView.getSubmitButton().setOnClickListener {
            val phoneNumber = forgetPSDControllerView.getPhoneNumber()
            val verificationCode = forgetPSDControllerView.getVerificationCode()
            val password = forgetPSDControllerView.getPassword()
            // Each check returns early, so one tap shows at most one toast: the first failing
            // field wins.
            if (!PhoneNumberValidator.isValid(phoneNumber)) {
                activity.showToast(R.string.bgas_require_correct_phone_number)
                return@setOnClickListener
            }
            if (password.isEmpty()) {
                activity.showToast(R.string.bgas_input_password)
                return@setOnClickListener
            }
            if (verificationCode.isEmpty()) {
                activity.showToast(R.string.bgas_input_verification_code)
                return@setOnClickListener
            }
            LoadingDialogs.show(activity)

            // The callback runs on both outcomes, and the screen is left only when success is
            // true.
            accountViewModel.resetPassword(phoneNumber, password, verificationCode) { success, message ->
                activity.prepareClose()
                activity.showToast(message)
                if (success) {
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }
        }


        // The label doubles as the button's state. A tap is acted on only while the label reads
        // the get-code text, so taps during the countdown (label such as "42s") do nothing.
        forgetPSDControllerView.getSendCodeButton().setOnClickListener { view ->

            if ((view as TextView).text == activity.getString(R.string.bgas_get_verification_code)) {

                val phoneNumber = forgetPSDControllerView.getPhoneNumber()
                if (!PhoneNumberValidator.isValid(phoneNumber)) {
                    activity.showToast(R.string.bgas_require_correct_phone_number)
                    return@setOnClickListener
                }

                LoadingDialogs.show(activity)
                accountViewModel.getVerificationCodeForResetPsd(phoneNumber) { success, message ->
                    activity.prepareClose()
                    activity.showToast(message)
                    if (success) {

                        activity.lifecycleScope.launch {
                            // Counts 60, 59, ... 1 at one-second steps, so the button is usable
                            // again about 60 seconds after success. The loop runs in the
                            // activity's lifecycle scope, so it stops if that scope is cancelled.
                            for (second in 60 downTo 1) {
                                forgetPSDControllerView.getSendCodeButton()?.text = "${second}s"
                                delay(1000)

                            }

                            // Restoring the exact get-code string is what makes the text
                            // comparison above match again.
                            forgetPSDControllerView.getSendCodeButton()?.text = activity.getString(R.string.bgas_get_verification_code)

                        }
                    }
                }
            }
        }
    }


}
