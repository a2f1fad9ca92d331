/*
 * Shows a toast from plain text or from a string resource, passing the duration straight to
 * Toast.makeText.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

object ToastUtil {
    fun showText(context: Context, text: String, duration: Int) {
        Toast.makeText(context, text, duration).show()
    }

    fun showRes(context: Context, @StringRes resId: Int, duration: Int) {
        Toast.makeText(context, resId, duration).show()
    }
}
