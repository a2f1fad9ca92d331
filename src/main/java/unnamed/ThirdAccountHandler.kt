package unnamed

import android.content.Intent
import androidx.activity.ComponentActivity
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.moudle.LoginModel
import com.ralbenex.accountservices.moudle.ResultModel
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import signin.SignInSdk

/**
 * A third-party login channel: its sign-in SDK hands back the openid and access token, the account
 * server logs in with them. An openid the server does not know yet (code 1035) is kept until a
 * phone is bound to it, with a code (loginWithCredentials) or a phone token (loginWithToken).
 */
abstract class ThirdAccountHandler(override val tag: Int, private val authName: String) : IAccountHandler {
    private var activity: ComponentActivity? = null
    private var openid: String? = null
    private var accessToken: String? = null

    override fun attach(activity: ComponentActivity) {
        this.activity = activity
    }

    private suspend fun signIn(): Boolean = suspendCancellableCoroutine { result ->
        SignInSdk.signIn(activity ?: AccountConfig.getInstance().appContext!!, authName) { code, id, token ->
            openid = id
            accessToken = token
            result.resume(code == SignInSdk.SUCCESS)
        }
    }

    override suspend fun login(): ResultModel? {
        if (!signIn()) return ResultModel.getDefault()
        return saved(LoginServices.loginWithThirdAuthorization(openid!!, accessToken!!, authName))
    }

    override suspend fun bindThirdPart(): ResultModel? {
        val token = LoginHelper.getToken() ?: return ResultModel.getDefault()
        if (!signIn()) return ResultModel.getDefault()
        val qqAppId = if (tag == 2) AccountConfig.getInstance().qqConfig?.getAppId() ?: "" else ""
        val model = UserServices.bindThirdAccount(token, openid!!, accessToken!!, authName, qqAppId)
        return ResultModel(model.code.toString(), model.msg ?: "", model.code == 0)
    }

    /** The stand-in SDKs answer through callbacks; no activity result is theirs. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override suspend fun loginWithToken(token: String): ResultModel = bindPhone(null, null, token)

    override suspend fun loginWithCredentials(account: String?, password: String?): ResultModel =
        bindPhone(account, password, null)

    private suspend fun bindPhone(mobile: String?, code: String?, phoneToken: String?): ResultModel {
        val id = openid ?: return ResultModel.getDefault()
        return saved(LoginServices.thirdBindMobile(id, accessToken!!, authName, mobile, code, phoneToken))
    }

    private fun saved(model: LoginModel): ResultModel {
        if (model.code == 0) model.data?.let(LoginHelper::saveLoginData)
        return ResultModel.fromBaseModel(model)
    }
}

class HuaweiAccountHandler : ThirdAccountHandler(0, "huawei")

class XiaomiAccountHandler : ThirdAccountHandler(1, "xiaomi")

class QQAccountHandler : ThirdAccountHandler(2, "qq")

class WechatAccountHandler : ThirdAccountHandler(3, "wechat")
