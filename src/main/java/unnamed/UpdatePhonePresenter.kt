package unnamed

import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.ralbenex.accountservices.logic.R
import com.ralbenex.commonbase.base.act.BaseActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Wires the change-phone form: the code button sends a change-phone code (type 4) and counts down
 * 60 s, the confirm button binds the new phone with that code and goes back on success.
 */
class UpdatePhonePresenter(private val activity: BaseActivity, private val accountViewModel: AccountViewModel) {

    fun bindView(view: UpdatePhoneView) {
        view.codeButton.setOnClickListener {
            val button = it as TextView
            // Only while the button shows its label, not during the countdown.
            if (button.text != activity.getString(R.string.bgas_get_verification_code)) return@setOnClickListener
            val phone = view.phone
            if (!PhoneNumberValidator.isValid(phone)) {
                activity.showToast(R.string.bgas_require_correct_phone_number)
                return@setOnClickListener
            }
            LoadingDialogs.show(activity)
            accountViewModel.getVerificationCodeForUpdatePhone(phone) { success, message ->
                activity.prepareClose()
                activity.showToast(message)
                if (success) {
                    activity.lifecycleScope.launch {
                        for (i in 60 downTo 1) {
                            button.text = "${i}s"
                            delay(1000)
                        }
                        button.text = activity.getString(R.string.bgas_get_verification_code)
                    }
                }
            }
        }
        view.bindButton.setOnClickListener {
            val phone = view.phone
            val code = view.verificationCode
            if (!PhoneNumberValidator.isValid(phone)) {
                activity.showToast(R.string.bgas_require_correct_phone_number)
                return@setOnClickListener
            }
            if (code.isEmpty()) {
                activity.showToast(R.string.bgas_input_verification_code)
                return@setOnClickListener
            }
            LoadingDialogs.show(activity)
            accountViewModel.updateBindPhone(mobile = phone, code = code) { success, message ->
                activity.prepareClose()
                activity.showToast(message)
                if (success) {
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }
}
