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

    companion object {
        /**
         * Shows the host's load dialog after [delay] ms, while an account operation finishes; the
         * host's prepareClose hides it.
         */
        fun initPushLoopTangramPurchased(host: LoadingDialogs, delay: Long) {
            host.prepareDelayedLoading(true, delay)
        }
    }
}
