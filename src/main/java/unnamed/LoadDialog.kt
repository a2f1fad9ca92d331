package unnamed

import android.graphics.RectF
import androidx.annotation.StringRes

/**
 * A load dialog: an optional message (a text or a string resource), shown after an optional
 * delay, with or without dimming behind it.
 */
interface LoadDialog {
    fun show(@StringRes resId: Int?, msg: String?, dimEnabled: Boolean, delay: Long)

    fun show(msg: String?, dimEnabled: Boolean, delay: Long)

    fun show(@StringRes resId: Int, dimEnabled: Boolean, delay: Long)

    fun show(dimEnabled: Boolean, delay: Long)

    fun show(delay: Long)

    fun show()

    fun show(msg: String?, delay: Long = 0L)

    fun show(@StringRes resId: Int, delay: Long)

    /**
     * Shows the dialog with a cancel button; a touch inside the rect (screen coordinates) cancels it.
     */
    fun setCancel(cancelRectF: RectF, dimEnabled: Boolean, delay: Long)

    fun setCancelFlag(cancelOutside: Boolean)

    fun setCancelOnOutside(cancelOutside: Boolean)

    fun setCancelable(flag: Boolean)

    fun setCanceledOnTouchOutside(cancel: Boolean)

    fun hide()

    fun showResId(@StringRes resId: Int, cancelable: Boolean, delay: Long) {
        setCancelable(cancelable)
        show(resId, delay)
    }

    fun showMessage(msg: String?, cancelable: Boolean, delay: Long) {
        setCancelable(cancelable)
        show(msg, delay)
    }
}
