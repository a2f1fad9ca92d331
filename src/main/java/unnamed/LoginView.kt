package unnamed

import android.view.View
import android.widget.TextView

/**
 * A login form that LoginController drives: by password or by SMS code.
 */
interface LoginView {
    val loginButton: View

    /** The send-code button; null on a password form. */
    val codeButton: TextView?

    val phoneNumber: String
    val verificationCode: String
    val password: String
    val isPasswordLogin: Boolean

    /** Whether the user agreed to the user agreement and privacy policy. */
    var isAgreed: Boolean
}
