/*
 * Routes account operations between one optional AccountService, found through ServiceLoader, and
 * a local NormalAccountManager that handles everything else. The service is the first
 * implementation the class loader yields, or null, and it stays fixed for the life of the single
 * shared instance. Tag-based calls compare the tag with the service's tag: a match goes to the
 * service, and any other tag goes to the local manager. Several operations also read
 * AccountConfig.autoLogin to decide which side acts or whose result is returned.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Intent
import androidx.activity.ComponentActivity
import com.ralbenex.accountservices.AccountConfig
import com.quavivo.app.model.BindPhoneModel
import com.ralbenex.accountservices.moudle.ResultModel
import java.util.ServiceLoader

class AccountRepository private constructor() {
    /**
     * toList instantiates every registered provider before the first is kept. With none
     * registered, service is null, so every service call falls through to the defaults or to local
     * handling.
     */
    private val service = ServiceLoader.load(AccountService::class.java, this::class.java.classLoader)
        .toList()
        .firstOrNull()
    private val localDispatcher: NormalAccountManager = NormalAccountManager()

    companion object {
        const val REQUEST_CODE_LOGIN = 887
        const val REQUEST_CODE_BIND_PHONE = 888
        const val REQUEST_CODE_THIRD_PARTY = 889

        @SuppressLint("StaticFieldLeak")
        private var instance: AccountRepository? = null

        // Creates the instance lazily. The second null check inside the lock stops two threads
        // that both saw null from each building an instance.
        fun getInstance(): AccountRepository {
            if (instance == null) {
                synchronized(AccountRepository::class.java) {
                    if (instance == null) {
                        instance = AccountRepository()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * SOURCE retention means the annotation is gone at runtime. Only its string constants matter
     * here, as the type values passed to loginRaw.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class LoginType {
        companion object {
            const val TYPE_1 = "1"
            const val TYPE_2 = "2"
            const val TYPE_3 = "3"
            const val TYPE_4 = "4"
            const val TYPE_5 = "5"
            const val TYPE_6 = "6"
        }
    }

    suspend fun login(tag: Int): ResultModel {
        // A null service never equals tag, so it goes local. Example: with service tag 2, login(5)
        // calls localDispatcher.login(5), while login(2) returns the service's login info, or the
        // default model if that info is null.
        if (service?.tag != tag) {
            return localDispatcher.login(tag)
        }
        return service?.getLoginInfo() ?: ResultModel.getDefault()
    }

    suspend fun getLoginInfo() = service?.getLoginInfo()

    suspend fun loginWithPhoneRegion(phone: String, region: String = "86") =
        loginRaw(phone, LoginType.TYPE_4, region)

    /**
     * Every phone-based login variant funnels here and differs only in the type constant. Region
     * defaults to "86".
     */
    private suspend fun loginRaw(phone: String, type: String, region: String = "86"): ResultModel {
        return localDispatcher.getVerificationCode(phone, type, region)
    }

    suspend fun loginWithCredentials(
        account: String, password: String, region: String = "86"
    ): ResultModel {
        return localDispatcher.loginWithPassword(account, password, region)
    }

    suspend fun dispatchLogin(
        tag: Int,
        account: String? = null,
        password: String? = null,
        token: String? = null
    ): ResultModel {
        // If no handler exists for the tag, the default model comes back and no login is
        // attempted. A non-null token takes priority, and account and password may then be null.
        val handler = findService(tag) ?: return ResultModel.getDefault()
        return if (token != null) {
            handler.loginWithToken(token)
        } else {
            handler.loginWithCredentials(account, password)
        }
    }

    suspend fun loginWithType1(
        phone: String, region: String = "86"
    ) = loginRaw(phone, LoginType.TYPE_1, region)

    suspend fun loginWithType6(
        phone: String, region: String = "86"
    ) = loginRaw(phone, LoginType.TYPE_6, region)

    suspend fun loginWithType6Alt(
        phone: String, region: String = "86"
    ) = loginRaw(phone, LoginType.TYPE_6, region)

    suspend fun loginWithType4Alt(
        phone: String, region: String = "86"
    ) = loginRaw(phone, LoginType.TYPE_4, region)

    suspend fun loginWithType3(
        phone: String, region: String = "86"
    ) = loginRaw(phone, LoginType.TYPE_3, region)

    suspend fun loginWithType5(
        phone: String, region: String = "86"
    ) = loginRaw(phone, LoginType.TYPE_5, region)

    suspend fun loginWithToken(token: String): ResultModel {
        return localDispatcher.loginWithAliOneKeyToken(token)
    }

    suspend fun loginWithOpenId(
        openId: String, code: String, region: String = "86"
    ): ResultModel {
        return localDispatcher.loginWithVerificationCode(openId, code, region)
    }

    fun getOpenId(): String? = service?.openID

    suspend fun logout(): ResultModel {
        // Starts true so that, when there is no service, the local logout alone decides the
        // outcome.
        var result = true
        service?.apply {
            // When the service's logout returns null, the default model's ifSuccess stands in for
            // its success.
            result = this.logout()?.ifSuccess ?: ResultModel.getDefault().ifSuccess
        }
        // The local session is only cleared when the external service logged out successfully
        if (result) {
            result = localDispatcher.logout()?.ifSuccess ?: false
        }

        // The code is always "1", and success is carried only by ifSuccess.
        return ResultModel(
            code = "1", message = if (result) "退出登录成功" else "退出登录失败", ifSuccess = result
        )
    }

    fun onActivityResult(tag: Int, requestCode: Int, resultCode: Int, data: Intent?) {
        findService(tag)?.onActivityResult(requestCode, resultCode, data)
    }

    suspend fun clearAuthorization() {
        // When autoLogin is off and a service exists, the service clears authorization and the
        // function returns early. Otherwise the local queryMemState runs.
        if (!AccountConfig.getInstance().autoLogin) {
            service?.run {
                this.clearAuthorization()
                return
            }
        }
        localDispatcher.queryMemState()
    }

    suspend fun revokeAuthorization() {
        if (!AccountConfig.getInstance().autoLogin) {
            service?.run {
                this.revokeAuthorization()
                return
            }
        }
        localDispatcher.queryUserInfo()
    }

    suspend fun bindPhoneWithCode(
        phone: String, code: String, token: String, region: String = "86"
    ): ResultModel {
        return localDispatcher.register(phone, code, token, region)
    }

    suspend fun bindThirdPartWithCode(
        phone: String, code: String, token: String, region: String,
    ): ResultModel {
        return localDispatcher.resetPassword(phone, code, token, region)
    }

    suspend fun restoreMem(): ResultModel {
        // The local path runs only when there is no service or its restoreMem returns null. The
        // sync result is then discarded and the default model is returned.
        return service?.restoreMem() ?: localDispatcher.sync().run { ResultModel.getDefault() }
    }

    suspend fun silentLogin(tag: Int): ResultModel {
        return service?.silentLogin() ?: ResultModel.getDefault()
    }

    suspend fun unregister(): ResultModel {
        // The service unregister runs first whenever a service exists, even when autoLogin makes
        // the local result the one returned.
        val unRegister = service?.unregister()
        if (AccountConfig.getInstance().autoLogin) {
            return localDispatcher.unregister()
        }
        return unRegister ?: ResultModel.getDefault()
    }

    suspend fun updateBindPhone(
        region: String = "86", phone: String, code: String
    ): BindPhoneModel? {
        // Without a token, this returns null and UserServices is never called.
        return LoginHelper.getToken()?.let {
            UserServices.updateBindPhone(it, region, phone, code)
        }
    }

    suspend fun refreshInfo(accountId: String, nickname: String, avatarBitmap: String): ResultModel {
        return localDispatcher.updatePassword(accountId, nickname, avatarBitmap)
    }

    suspend fun bindThirdPart(tag: Int): ResultModel {
        AccountLog.d("bindThirdPart!!! tag:$tag")
        if (service?.tag != tag) {
            return localDispatcher.bindThirdPart(tag)
        }
        return service?.bindThirdPart() ?: ResultModel.getDefault()
    }

    fun bindActivity(activity: ComponentActivity) {
        // The same activity is handed to both the service and the local manager.
        service?.bindActivity(activity)
        localDispatcher.attach(activity)
    }

    // Uses the loaded service when its tag matches, otherwise the local handler for the tag
    fun findService(tag: Int) = if (service?.tag == tag) {
        service
    } else {
        localDispatcher.findHandler(tag)
    }

    fun release() {
        // Only the loaded service is released. The local manager and the singleton stay as they
        // are.
        service?.release()
    }

    suspend fun getBindStatus() =
        LoginHelper.getToken()?.let { UserServices.getBindAccountStatus(it) }
}
