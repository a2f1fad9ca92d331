/*
 * Sends LoadDialog calls to the UI thread: each method calls the dialog directly when it is
 * already on the main looper and otherwise posts the call with runOnUiThread. The three show
 * methods return early for a finishing activity. The show methods and hideAndShowSafely wrap their
 * work in runSafely, which prints any Exception and swallows it.
 */
package unnamed

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.annotation.StringRes

object LoadDialogHelper {
    /**
     * Returns the object itself, so callers can reach the singleton through an instance getter.
     */
    val instance: LoadDialogHelper get() = this

    fun showWithResId(
        activity: ComponentActivity,
        loadDialog: LoadDialog,
        @StringRes resId: Int,
        cancelable: Boolean,
        delay: Long
    ) {
        // Returns before posting anything once the activity is finishing, so no dialog is shown
        // for an activity that is closing.
        if (activity.isFinishing) return
        runSafely {
            if (isMainThread()) {
                loadDialog.showResId(resId, cancelable, delay)
            } else {
                // The block is posted and runs after runSafely has returned, so an exception
                // thrown inside it is not caught there.
                activity.runOnUiThread {
                    loadDialog.showResId(resId, cancelable, delay)
                }
            }
        }
    }

    fun showWithMessage(
        activity: ComponentActivity,
        loadDialog: LoadDialog,
        message: String?,
        cancelable: Boolean,
        delay: Long
    ) {
        if (activity.isFinishing) return
        runSafely {
            if (isMainThread()) {
                loadDialog.showMessage(message, cancelable, delay)
            } else {
                activity.runOnUiThread {
                    loadDialog.showMessage(message, cancelable, delay)
                }
            }
        }
    }

    fun showWithDelay(
        activity: ComponentActivity,
        loadDialog: LoadDialog,
        cancelable: Boolean,
        delay: Long
    ) {
        if (activity.isFinishing) return
        runSafely {
            if (isMainThread()) {
                loadDialog.show(cancelable, delay)
            } else {
                activity.runOnUiThread {
                    loadDialog.show(cancelable, delay)
                }
            }
        }
    }

    fun setCanceledOnTouchOutside(
        activity: ComponentActivity,
        loadDialog: LoadDialog,
        canceledOnTouchOutside: Boolean
    ) {
        // Unlike the show methods, this neither checks isFinishing nor wraps the call in
        // runSafely.
        if (isMainThread()) {
            loadDialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        } else {
            activity.runOnUiThread {
                loadDialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            }
        }
    }

    fun setCancelable(
        activity: ComponentActivity,
        loadDialog: LoadDialog,
        cancelable: Boolean
    ) {
        if (isMainThread()) {
            loadDialog.setCancelable(cancelable)
        } else {
            activity.runOnUiThread {
                loadDialog.setCancelable(cancelable)
            }
        }
    }

    fun hideAndShowSafely(
        activity: ComponentActivity,
        loadDialog: LoadDialog
    ) {
        runSafely {
            if (isMainThread()) {
                loadDialog.hide()
                // Sets cancelable back to true after hiding; this code already runs on the main
                // thread, so setCancelable applies it directly instead of posting it.
                setCancelable(activity, loadDialog, true)
            } else {
                activity.runOnUiThread {
                    loadDialog.hide()
                    setCancelable(activity, loadDialog, true)
                }
            }
        }
    }

    /**
     * Because it is inline, the lambda body is copied into the caller. It catches Exception but
     * not Error.
     */
    inline fun runSafely(function: () -> Unit) {
        try {
            function()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isMainThread(): Boolean {
        // Compares loopers by identity; myLooper returns null on a thread without a looper, which
        // never matches the main looper.
        return Looper.getMainLooper() === Looper.myLooper()
    }
}
