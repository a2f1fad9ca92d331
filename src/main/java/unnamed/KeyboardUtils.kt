/*
 * Hides the soft keyboard through the system InputMethodManager, using the window token of the
 * given EditText.
 */
package unnamed

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyboardUtils {
    /** Hides the soft keyboard shown for [editText]. */
    @JvmStatic
    fun hide(context: Context, editText: EditText) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The request is tied to the EditText's window, so the view must still be attached.
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
