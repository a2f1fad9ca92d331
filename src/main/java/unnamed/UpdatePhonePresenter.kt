package unnamed

import com.ralbenex.commonbase.base.act.BaseActivity

/**
 * Wires the change-phone form: the code button sends a change-phone code (type 4) and counts down
 * 60 s, the confirm button binds the new phone with that code and goes back on success.
 */
class UpdatePhonePresenter(private val activity: BaseActivity, private val accountViewModel: AccountViewModel) {

    fun bindView(view: UpdatePhoneView) {
        activity.wirePhoneForm(view.codeButton, view.bindButton, { view.phone }, { view.verificationCode },
            { phone, onResult -> accountViewModel.getVerificationCodeForUpdatePhone(phone, onResult = onResult) },
            { phone, code, onResult -> accountViewModel.updateBindPhone(mobile = phone, code = code, onResult = onResult) },
            { activity.onBackPressedDispatcher.onBackPressed() })
    }
}
