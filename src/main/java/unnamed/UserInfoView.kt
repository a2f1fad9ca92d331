package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * The views of a user-info panel that UserInfoViewController fills and wires: the name and uid
 * lines, three menu labels (the third one also opens the membership page), an optional second
 * tappable area, the login area and an arrow that is hidden along with the login views.
 */
interface UserInfoView {
    val nameText: TextView
    val uidText: TextView
    val infoText: TextView
    val secondText: TextView
    val thirdText: TextView
    val secondaryView: View?
        get() = null
    val loginView: View?
        get() = null
    val arrowView: View?
        get() = null

    /**
     * A simple layout gets no click handlers on the menu label and the secondary view.
     */
    fun isSimpleLayout(): Boolean = false

    fun avatarView(): ImageView? = null
}
