package unnamed

import androidx.annotation.StringRes

/**
 * What a fragment asks of its host: the load dialog and toasts.
 */
interface HostCallbacks {
    fun getCustomLoadDialog(): LoadDialog?

    fun showLoadDialogWithResId(@StringRes resId: Int, cancelable: Boolean, delayMillis: Long)

    fun showLoadDialogWithMessage(message: String?, cancelable: Boolean, delayMillis: Long)

    fun showLoadDialog(cancelable: Boolean, delayMillis: Long)

    fun showLoadDialog(message: String?, cancelable: Boolean, delayMillis: Long) {
        showLoadDialogWithMessage(message, cancelable, delayMillis)
    }

    fun showLoadDialog(@StringRes res: Int, cancelable: Boolean, delayMillis: Long) {
        showLoadDialogWithResId(res, cancelable, delayMillis)
    }

    fun setLoadDialogCancelable(isCancel: Boolean)

    fun setLoadDialogCanceledOnTouchOutside(isCancel: Boolean)

    fun dismissLoadDialog()

    fun showToast(message: String)

    fun showToast(@StringRes res: Int)
}
