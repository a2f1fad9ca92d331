/*
 * Supplies the controller with the submit and send-code views and the phone, code and password
 * text that was entered.
 */
package unnamed

import android.view.View
import android.widget.TextView

/**
 * The reset-password form that ForgetPSDController drives.
 */
interface ForgetPsdControllerView {
    fun getSubmitButton(): View

    fun getPhoneNumber(): String

    fun getVerificationCode(): String

    fun getPassword(): String

    fun getSendCodeButton(): TextView
}
