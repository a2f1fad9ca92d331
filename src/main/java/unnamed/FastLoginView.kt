package unnamed

import android.view.View

/**
 * The fast login page that FastLoginEventBinder drives.
 */
interface FastLoginView {
    fun getOtherLoginView(): View

    fun getOneKeyLoginView(): View

    fun navigateToBindPhone()

    fun closeTemplate()
}
