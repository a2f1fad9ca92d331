package unnamed

import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.ralbenex.accountservices.logic.R
import com.ralbenex.accountservices.logic.viewCtl.login.accountOperationFinish
import com.ralbenex.commonbase.base.act.BaseActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Wires the bind-phone form: the code button sends a bind-phone code (type 6) and counts down
 * 60 s, the bind button binds the phone with the code through the channel of the view model's
 * bind type and finishes the login.
 */
class LoginEventBinder(private val activity: BaseActivity, private val accountViewModel: AccountViewModel) {

    fun bind(view: BindPhoneView) {
        view.getCodeButton().setOnClickListener {
            val button = it as TextView
            // Only while the button shows its label, not during the countdown.
            if (button.text != activity.getString(R.string.bgas_get_verification_code)) return@setOnClickListener
            val phone = view.getPhone()
            if (!PhoneNumberValidator.isValid(phone)) {
                activity.showToast(R.string.bgas_require_correct_phone_number)
                return@setOnClickListener
            }
            LoadingDialogs.show(activity)
            accountViewModel.getVerificationCodeForBindPhone(phone) { success, message ->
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
        view.getBindButton().setOnClickListener {
            val phone = view.getPhone()
            val code = view.getCode()
            if (!PhoneNumberValidator.isValid(phone)) {
                activity.showToast(R.string.bgas_require_correct_phone_number)
                return@setOnClickListener
            }
            if (code.isEmpty()) {
                activity.showToast(R.string.bgas_input_verification_code)
                return@setOnClickListener
            }
            LoadingDialogs.show(activity)
            accountViewModel.bindPhone(phone, code) { success, message ->
                activity.prepareClose()
                activity.showToast(message)
                if (success) {
                    activity.accountOperationFinish(accountViewModel)
                }
            }
        }
    }
}
