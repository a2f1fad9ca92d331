package unnamed

import android.view.ViewGroup

/**
 * The third-party login panel ThirdLoginController fills: the icons (null takes the built-in one),
 * the container they go in, and the bind-phone tip.
 */
interface ThirdLoginView {
    val huaweiIcon: Int?
    val xiaomiIcon: Int?
    val qqIcon: Int?
    val wxIcon: Int?
    val iconContainer: ViewGroup?

    fun hidePanel()

    fun showPanel()

    /** The account needs a bound phone first (server code 1035). */
    fun showBindTip()
}
