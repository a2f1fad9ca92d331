package unnamed

import android.app.Activity
import android.app.AlertDialog

/**
 * Asks the user to confirm a third-party login; confirming runs the [onConfirm] action.
 */
class YesNoDia(private val activity: Activity?) {
    private var confirm: (() -> Unit)? = null

    fun onConfirm(action: () -> Unit): YesNoDia {
        confirm = action
        return this
    }

    fun show() {
        val host = activity ?: return
        AlertDialog.Builder(host)
            .setMessage("确定使用该账号登录吗？")
            .setPositiveButton(android.R.string.ok) { _, _ -> confirm?.invoke() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
