package unnamed

import android.view.View
import android.widget.TextView

/**
 * The bind-phone form that LoginEventBinder drives.
 */
interface BindPhoneView {
    fun getPhone(): String

    fun getCode(): String

    fun getCodeButton(): TextView

    fun getBindButton(): View
}
