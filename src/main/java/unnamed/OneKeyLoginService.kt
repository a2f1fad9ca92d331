package unnamed

import android.app.Activity
import android.content.Intent

/**
 * An operator one-key login (number authentication) SDK, loaded through ServiceLoader. It shows
 * its own page; the login callback gets a code (1000 success with a token, 1002 and 2005 close)
 * and the result, the close callback a code and its data.
 */
interface OneKeyLoginService {

    /** What a one-key login answers: the operator token the account server logs in with. */
    class Result(val token: String?)

    /** Whether the user ticked the privacy box on the one-key page. */
    val isPrivacyChecked: Boolean

    fun init(activity: Activity)

    fun prepare()

    fun setLoginCallback(callback: (code: Int, data: Result?) -> Unit)

    fun setCloseCallback(callback: (code: Int, data: Any?) -> Unit)

    fun setActivityResultCallback(callback: (requestCode: Int, resultCode: Int, data: Intent?) -> Unit)

    fun hide()
}
