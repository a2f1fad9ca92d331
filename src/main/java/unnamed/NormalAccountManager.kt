/*
 * Routes account operations for the UI. Tag-based operations, login and third-party binding, go to
 * IAccountHandler implementations that ServiceLoader discovers when the manager is built. Phone,
 * password and session operations call the static LoginServices, UserServices and AppServices,
 * then wrap each reply with ResultModel.fromBaseModel. When a login reply carries data,
 * LoginHelper.saveLoginData stores it, and later token-based calls read that token back through
 * LoginHelper.getToken, so those calls need a prior login. Call attach before any handler
 * operation that needs an Activity.
 */
package unnamed

import android.util.SparseArray

import androidx.activity.ComponentActivity
import androidx.core.util.forEach

import com.ralbenex.accountservices.moudle.ResultModel

import java.util.ServiceLoader

/**
 * 常规账号管理类
 */
class NormalAccountManager {
    /**
     * Keyed by each handler's tag. If two loaded handlers share a tag, the later one replaces the
     * earlier, because put overwrites the entry.
     */
    val handlers: SparseArray<IAccountHandler> = SparseArray()
    init {
        // 加载services
        ServiceLoader.load(IAccountHandler::class.java).forEach { servie ->
            handlers.put(servie.tag, servie)
        }
    }

    // 如果三方登录需要Activity对象
    fun attach(activity: ComponentActivity) {
        // Passes the same activity to every loaded handler. The keys are not used.
        handlers.forEach { key, value ->
            value.attach(activity)
        }
    }



    fun findHandler(tag: Int): IAccountHandler? {
        return handlers.findHandler(tag)

    }

    /**
     * An absent tag yields null. For example, tag 3 looked up when only tags 1 and 2 were loaded
     * returns null.
     */
    fun SparseArray<IAccountHandler>.findHandler(tag: Int): IAccountHandler? {
        return if (indexOfKey(tag) >= 0) {
            get(tag)
        } else {
            null
        }
    }


    /** 登录  */
    suspend fun login(tag: Int): ResultModel {
        // Both a missing handler and a null login result fall back to ResultModel.getDefault().
        return handlers.findHandler(tag)?.login() ?: ResultModel.getDefault()
    }

    /** 三方绑定  */
    suspend fun bindThirdPart(tag: Int): ResultModel {
        // If no handler has this tag, or the handler returns null, the result falls back to
        // ResultModel.getDefault().
        return handlers.findHandler(tag)?.bindThirdPart() ?: ResultModel.getDefault()
    }

    /** 获取验证码  */
    suspend fun getVerificationCode(phone: String, region: String, countryCode: String = "86"): ResultModel {
        // countryCode is "86" when the caller leaves it out.
        val baseModel = AppServices.getMobileVerificationCodeWithCode(phone, region, countryCode)
        return ResultModel.fromBaseModel(baseModel)
    }

    /** 密码登录  */
    suspend fun loginWithPassword(phone: String,
                                  psd: String,
                                  countryRegion: String): ResultModel {
        val loginModel = LoginServices.loginWithPsd(countryRegion, phone, psd)
        if (loginModel != null) {
            // Login data is saved only when both the reply and its data are non-null. A non-null
            // reply is converted either way.
            loginModel.data?.run(LoginHelper::saveLoginData)
            
            return ResultModel.fromBaseModel(loginModel)
        } else {
            return ResultModel.getDefault()
        }
    }

    /** 验证码登录  */
    suspend fun loginWithVerificationCode(phone: String,
                                          code: String,
                                          countryRegion: String): ResultModel {
        // Same save-then-convert flow as the password login.
        val loginModel = LoginServices.loginWithVerificationCode(countryRegion, phone, code)
        if (loginModel != null) {
            loginModel.data?.run(LoginHelper::saveLoginData)
            
            return ResultModel.fromBaseModel(loginModel)
        } else {
            return ResultModel.getDefault()
        }

    }

    /** 一键登录  */
    suspend fun loginWithAliOneKeyToken(oneKeyToken: String): ResultModel {
        // Same save-then-convert flow, using the one-key token in place of phone credentials.
        val loginModel = LoginServices.loginWithAliOneKeyToken(oneKeyToken)
        if (loginModel != null) {
            loginModel.data?.run(LoginHelper::saveLoginData)
            
            return ResultModel.fromBaseModel(loginModel)
        } else {
            return ResultModel.getDefault()
        }
        
    }

    /** 注册  */
    suspend fun register(phone: String,
                         code: String,
                         psd: String,
                         countryRegion: String): ResultModel {
        val baseModel = LoginServices.register(countryRegion, phone, code, psd)
        return ResultModel.fromBaseModel(baseModel)
    }

    /** 重置密码  */
    suspend fun resetPassword(phone: String,
                              psd: String,
                              code: String,
                              countryRegion: String): ResultModel {
        val baseModel = UserServices.resetPsd(countryRegion, phone, code, psd)
        return ResultModel.fromBaseModel(baseModel)
    }

    /** 空实现  */
    suspend fun sync() {
    }

    /** 退出登录  */
    suspend fun logout(): ResultModel {
        // Clears only the local session, with no server call, so the result is always success.
        LoginHelper.clearSession()
        return ResultModel.getSuccess()
    }

    /** 注销  */
    suspend fun unregister(): ResultModel {
        // With no stored token, returns the default result and makes no server call.
        val tk = LoginHelper.getToken() ?: return ResultModel.getDefault()
        val baseModel = UserServices.logout(tk)
        return ResultModel.fromBaseModel(baseModel)
    }

    /** 更新密码  */
    suspend fun updatePassword(code: String,
                               oldPwd: String,
                               newPwd: String): ResultModel {
        // Same token guard as unregister, applied before the password update.
        val tk = LoginHelper.getToken()
        if (tk == null) {
            return ResultModel.getDefault()
        }
        val baseModel = UserServices.updatePsd(tk, code, oldPwd, newPwd)
        return ResultModel.fromBaseModel(baseModel) ?: ResultModel.getDefault()
    }

    /** 用户信息查询  */
    suspend fun queryUserInfo() {
        // Returns early when no token is stored.
        val token: String = LoginHelper.getToken() ?: return
        val infoModel = UserServices.getUserInfo(token)
    }

    /** 用户状态查询  */
    suspend fun queryMemState() {
        val token: String = LoginHelper.getToken() ?: return
        val memStatusModel = UserServices.getUserMemState(token)
        // Membership state is stored only when the server's code is 0.
        if (memStatusModel.code == 0) LoginHelper.saveMemState(memStatusModel.dataStr)
    }
    
}
