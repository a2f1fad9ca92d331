package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.ralbenex.accountservices.R

/**
 * Asks whether to log in with one tap: confirm and cancel run the actions set on it; the dialog
 * stays open until the caller dismisses it. It is a LifecycleOwner, so work can run in its
 * lifecycleScope.
 */
class LoginConfirmDialog(activity: Activity) : LifecycleDialog(activity) {
    private var onCancel: (() -> Unit)? = null
    private var onConfirm: (() -> Unit)? = null

    fun setOnCancelAction(action: () -> Unit) {
        onCancel = action
    }

    fun setOnConfirmAction(action: () -> Unit) {
        onConfirm = action
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bgas_dialog_login_confirm)
        setCancelable(false)
        findViewById<View>(R.id.bgas_tv_cancel).setOnClickListener { onCancel?.invoke() }
        findViewById<View>(R.id.bgas_tv_confirm).setOnClickListener { onConfirm?.invoke() }
    }
}
