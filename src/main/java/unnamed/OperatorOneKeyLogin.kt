package unnamed

import android.app.Activity
import android.content.Intent
import com.ralbenex.accountservices.AccountConfig
import signin.OneKeyAuthSdk

/**
 * The one-key login through the operator's number authentication SDK: its auth page shows the
 * layout and texts of AccountConfig.aliConfig, and its token goes to the login callback.
 */
class OperatorOneKeyLogin : OneKeyLoginService {
    private var activity: Activity? = null
    private var page: OneKeyAuthSdk? = null
    private var loginCallback: ((Int, OneKeyLoginService.Result?) -> Unit)? = null
    private var closeCallback: ((Int, Any?) -> Unit)? = null

    override val isPrivacyChecked: Boolean
        get() = page?.isPrivacyChecked == true

    override fun init(activity: Activity) {
        this.activity = activity
    }

    override fun prepare() {
        val config = AccountConfig.getInstance().aliConfig ?: return
        page = OneKeyAuthSdk.show(activity, config.layoutID, { config.delegate?.bindView(it) }, config.logBenText,
            config.privacyState, object : OneKeyAuthSdk.Listener {
                override fun onToken(code: Int, token: String?) {
                    loginCallback?.invoke(code, OneKeyLoginService.Result(token))
                }

                override fun onClose(code: Int) {
                    closeCallback?.invoke(code, code)
                }
            })
    }

    override fun setLoginCallback(callback: (code: Int, data: OneKeyLoginService.Result?) -> Unit) {
        loginCallback = callback
    }

    override fun setCloseCallback(callback: (code: Int, data: Any?) -> Unit) {
        closeCallback = callback
    }

    /** The stand-in's page is a dialog and starts no activity. */
    override fun setActivityResultCallback(callback: (requestCode: Int, resultCode: Int, data: Intent?) -> Unit) {
    }

    override fun hide() {
        page?.hide()
    }
}
