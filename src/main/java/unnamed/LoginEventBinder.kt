package unnamed

import android.view.View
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
        activity.wirePhoneForm(view.getCodeButton(), view.getBindButton(), view::getPhone, view::getCode,
            { phone, onResult -> accountViewModel.getVerificationCodeForBindPhone(phone, onResult = onResult) },
            { phone, code, onResult -> accountViewModel.bindPhone(phone, code, onResult) },
            { activity.accountOperationFinish(accountViewModel) })
    }
}

/**
 * A phone form's two buttons. The code button, while it shows its label, has a code sent to a
 * valid phone and counts down 60 s; the confirm button submits a valid phone with a non-empty code
 * and runs done on success. Both show a loading dialog until the answer, then its message.
 */
internal fun BaseActivity.wirePhoneForm(
    codeButton: TextView,
    confirmButton: View,
    phone: () -> String,
    code: () -> String,
    sendCode: (String, (Boolean, String) -> Unit) -> Unit,
    submit: (String, String, (Boolean, String) -> Unit) -> Unit,
    done: () -> Unit
) {
    codeButton.setOnClickListener {
        if (codeButton.text != getString(R.string.bgas_get_verification_code)) return@setOnClickListener
        val number = phone()
        if (!PhoneNumberValidator.isValid(number)) {
            showToast(R.string.bgas_require_correct_phone_number)
            return@setOnClickListener
        }
        LoadingDialogs.show(this)
        sendCode(number) { success, message ->
            prepareClose()
            showToast(message)
            if (success) {
                lifecycleScope.launch {
                    for (i in 60 downTo 1) {
                        codeButton.text = "${i}s"
                        delay(1000)
                    }
                    codeButton.text = getString(R.string.bgas_get_verification_code)
                }
            }
        }
    }
    confirmButton.setOnClickListener {
        val number = phone()
        val verificationCode = code()
        if (!PhoneNumberValidator.isValid(number)) {
            showToast(R.string.bgas_require_correct_phone_number)
            return@setOnClickListener
        }
        if (verificationCode.isEmpty()) {
            showToast(R.string.bgas_input_verification_code)
            return@setOnClickListener
        }
        LoadingDialogs.show(this)
        submit(number, verificationCode) { success, message ->
            prepareClose()
            showToast(message)
            if (success) done()
        }
    }
}
