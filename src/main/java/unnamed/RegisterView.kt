package unnamed

import android.view.View
import android.widget.TextView

/**
 * A register form that RegisterController drives.
 */
interface RegisterView {
    val registerButton: View
    val registerCodeButton: TextView
    val phoneNumber: String
    val verificationCode: String
    val password: String

    /** Whether the user agreed to the user agreement and privacy policy. */
    var isAgreed: Boolean
}
