package unnamed

import android.view.View

/**
 * Binds the custom one-key login layout once it is inflated.
 */
interface LayoutDelegate {
    fun bindView(view: View)
}
