package unnamed

import androidx.annotation.StringRes

/**
 * A host of the shared load dialog and of toasts. Every prepare* call may come from any thread.
 */
interface LoadingDialogs {
    val loadDialog: LoadDialog

    fun prepareLoading(cancelable: Boolean)

    fun prepareTransparentCanceledOnTouchOutside(canceledOnTouchOutside: Boolean)

    fun prepareDelayedLoading(cancelable: Boolean, loadingDelay: Long)

    fun prepareLoadingWithMessage(msg: String?, cancelable: Boolean, loadingDelay: Long)

    fun prepareLoadingWithMessageRes(@StringRes msgId: Int, cancelable: Boolean, loadingDelay: Long)

    fun prepareClose()

    fun prepareToast(msg: String)

    fun prepareResToast(@StringRes resID: Int)

    companion object {
        /**
         * Shows the host's load dialog at once, without text, cancelable.
         */
        fun show(host: LoadingDialogs) {
            host.prepareDelayedLoading(true, 0L)
        }
    }
}
