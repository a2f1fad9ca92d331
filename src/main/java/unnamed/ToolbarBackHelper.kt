package unnamed

import androidx.fragment.app.FragmentActivity
import com.ralbenex.accountservices.ui.LoginTemplateActivity

/**
 * Gives the login page's toolbar the back icon, so back pops to the page below instead of
 * closing the login.
 */
class ToolbarBackHelper {
    fun attach(activity: FragmentActivity, accountViewModel: AccountViewModel, iconRes: Int) {
        (activity as? LoginTemplateActivity)?.setFragmentOption(false)
    }
}
