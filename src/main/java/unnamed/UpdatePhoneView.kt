package unnamed

import android.view.View
import android.widget.TextView

/**
 * The change-phone form: the new phone number, the code typed in, the get-code button and the
 * confirm button.
 */
interface UpdatePhoneView {
    val phone: String
    val verificationCode: String
    val codeButton: TextView
    val bindButton: View
}
