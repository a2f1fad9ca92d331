/*
 * Wraps the account endpoints of the C API service in two styles. The @JvmStatic callback methods
 * pass the call from ServerAPI.getApiServiceC(), with a caller's BaseObserver, to the inherited
 * observe. The suspend methods await the same call and return its model. A failure of the awaited
 * call is not rethrown; it becomes a fresh model of the expected type carrying an error code and
 * msg. On that path each suspend method submits an analytics event, shows an error only while its
 * coroutine is active, and clears the login session for codes 1001 and 1002. AccountConfig must
 * already hold an application context when a failure is handled.
 */
package unnamed

import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.R
import com.ralbenex.accountservices.moudle.BaseModel
import com.quavivo.app.model.BindAuthModel
import com.quavivo.app.model.BindPhoneModel
import com.ralbenex.accountservices.moudle.BindStatusModel
import com.ralbenex.accountservices.moudle.MemStatusModel
import com.ralbenex.accountservices.moudle.RegisterModel
import com.ralbenex.accountservices.moudle.ResetNameAndAvatarModel
import com.ralbenex.accountservices.moudle.UserInfoModel
import com.ralbenex.accountservices.net.BaseObserver
import com.ralbenex.accountservices.net.ServerAPI
import com.google.gson.JsonParseException

import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.UnknownHostException
import java.text.ParseException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.rx3.await

import okhttp3.RequestBody

import org.json.JSONException

import retrofit2.HttpException

/**
 * This is a Kotlin object, so every caller shares one instance. It keeps no fields of its own, and
 * each method asks ServerAPI.getApiServiceC() for the service again on every call instead of
 * caching it.
 */
object UserServices : BaseService() {
    @JvmStatic
    fun updateBindPhoneAsync(
        token: String,
        mobileCode: String,
        account: String,
        code: String,
        observer: BaseObserver<BindPhoneModel>
    ) {
        // The call object is built here and handed to observe inside let. Nothing is awaited in
        // this method. The arguments go to the service in the order token, mobileCode, account,
        // code.
        ServerAPI.getApiServiceC().updateBindPhone(
            token,
            mobileCode,
            account,
            code
        )
            .let { observe(it, observer) }
    }


    /**
     * Same callback pattern for a password change. It shares BindPhoneModel as its result type
     * with updateBindPhoneAsync, so an observer typed for one also fits the other.
     */
    @JvmStatic
    fun updatePsdAsync(
        token: String,
        account: String,
        oldPwd: String,
        newPwd: String,
        observer: BaseObserver<BindPhoneModel>
    ) {
        ServerAPI.getApiServiceC().updatePsd(token, account, oldPwd, newPwd)
            .let { observe(it, observer) }
    }

    /**
     * Forwards all five strings to bindThirdAccount unchanged and in declared order. The result
     * arrives as a BindAuthModel through observer.
     */
    @JvmStatic
    fun bindThirdAccountAsync(
        token: String,
        openid: String,
        accessToken: String,
        authName: String,
        qqAppId: String,
        observer: BaseObserver<BindAuthModel>
    ) {
        ServerAPI.getApiServiceC()
            .bindThirdAccount(token, openid, accessToken, authName, qqAppId)
            .let { observe(it, observer) }
    }

    /**
     * This method and the three that follow (bind status, user info, membership state, logout)
     * differ only in endpoint and model type, and each needs just the token.
     */
    @JvmStatic
    fun getBindAccountStatusAsync(
        token: String,
        observer: BaseObserver<BindStatusModel>
    ) {
        ServerAPI.getApiServiceC()
            .getBindAccountStatus(token)
            .let { observe(it, observer) }
    }

    /**
     * The UserInfoModel is delivered to observer, not returned. Java callers get it only by
     * passing an observer.
     */
    @JvmStatic
    fun getUserInfoAsync(
        token: String,
        observer: BaseObserver<UserInfoModel>
    ) {
        ServerAPI.getApiServiceC()
            .getUserInfo(token)
            .let { observe(it, observer) }
    }

    /**
     * The token is the only input, and the result type is MemStatusModel.
     */
    @JvmStatic
    fun getUserMemStateAsync(
        token: String,
        observer: BaseObserver<MemStatusModel>
    ) {
        ServerAPI.getApiServiceC()
            .getUserMemState(token)
            .let { observe(it, observer) }
    }

    /**
     * Only issues the request. Unlike the suspend logout path, it never calls
     * LoginHelper.clearSession itself, so anything done on success or failure is up to observer.
     */
    @JvmStatic
    fun logoutAsync(
        token: String,
        observer: BaseObserver<BaseModel>
    ) {
        ServerAPI.getApiServiceC()
            .logout(token)
            .let { observe(it, observer) }
    }

    /**
     * The body is passed through as is, so building the RequestBody and its content is the
     * caller's job.
     */
    @JvmStatic
    fun resetHeadImageAsync(
        token: String,
        body: RequestBody,
        observer: BaseObserver<ResetNameAndAvatarModel>
    ) {
        ServerAPI.getApiServiceC()
            .resetHeadImage(token, body)
            .let { observe(it, observer) }
    }

    /**
     * Shares ResetNameAndAvatarModel with resetHeadImageAsync, so one observer type serves both
     * profile updates.
     */
    @JvmStatic
    fun resetNameAsync(
        token: String,
        account: String,
        observer: BaseObserver<ResetNameAndAvatarModel>
    ) {
        ServerAPI.getApiServiceC()
            .resetName(token, account)
            .let { observe(it, observer) }
    }

    /**
     * This is the only callback method here that sends no token, so callers need no session token
     * to invoke it. The four strings go to resetPsd in declared order, and the result is a
     * RegisterModel.
     */
    @JvmStatic
    fun resetPsdAsync(
        mobileCode: String,
        account: String,
        code: String,
        password: String,
        observer: BaseObserver<RegisterModel>
    ) {
        ServerAPI.getApiServiceC()
            .resetPsd(mobileCode, account, code, password)
            .let { observe(it, observer) }
    }

    /**
     * Suspend form of updatePsdAsync. It returns the awaited BindPhoneModel on success. On any
     * Exception from the await, it returns a new BindPhoneModel whose code is -1 or the
     * ApiException's code, and whose msg describes the failure. Callers must therefore check code
     * rather than catch. Every suspend method below repeats this body with only the call and the
     * model type changed.
     */
    suspend fun updatePsd(
        token: String,
        account: String,
        oldPwd: String,
        newPwd: String,
    ): BindPhoneModel {
        // The call is created before the try. An exception thrown while getting the service or
        // building the request is not turned into a model and propagates to the caller.
        val response = ServerAPI.getApiServiceC().updatePsd(token, account, oldPwd, newPwd)
        // Stays "Unknown" if the lookup below throws. It only feeds the analytics text, never the
        // returned model.
        var methodName = "Unknown"

        try {
            // Any Exception from currentMethodName is swallowed, so a failing lookup cannot stop
            // the request from being awaited.
            methodName = currentMethodName()
        } catch (e: Exception) {
            // 忽略异常
        }

        try {
            // await from kotlinx-coroutines-rx3 suspends until the Rx call delivers a value or an
            // error. An error is thrown here and lands in the catch below.
            return response.await()
        } catch (e: Exception) {
            // -1 marks every failure that is not an ApiException, and only that branch replaces
            // it. Network, parse, HTTP, cancellation and unknown errors all report code -1.
            var code = -1
            // Left null only for cancellation. Every other branch sets a message, either the
            // ApiException's or a localized resource string.
            var msg: String? = null
            // Read only after a failure. If AccountConfig has no context, !! throws a
            // NullPointerException from inside the catch, and it escapes instead of a model being
            // returned.
            val applicationContext = AccountConfig.getInstance().appContext!!

            // The first matching branch wins. Example: a socket timeout is a
            // SocketTimeoutException, a subclass of InterruptedIOException, so it gets the timeout
            // string with code -1. A retrofit HttpException, raised for a non-2xx reply, gets the
            // bad-network string.
            when (e) {
                is ApiException -> {
                    // This is the only place a code other than -1 enters. The code and message
                    // come from ApiException, and that code later decides whether the session is
                    // cleared.
                    code = e.getCode()
                    msg = e.getMsg().toString()
                }
                is ConnectException, is UnknownHostException -> {
                    // 网络不可用
                    msg = applicationContext.resources.getString(R.string.account_services_connect_error)
                }
                is InterruptedIOException -> {
                    // 连接超时
                    msg = applicationContext.resources.getString(R.string.account_services_connect_timeout)
                }
                is JsonParseException, is JSONException, is java.text.ParseException -> {
                    // Parse failures print their stack trace here and again after the when.
                    e.printStackTrace()
                    // 解析错误
                    msg = applicationContext.resources.getString(R.string.account_services_parse_error)
                }
                is HttpException -> {
                    // 坏的网络状态
                    msg = applicationContext.resources.getString(R.string.account_services_bad_network)
                }
                is CancellationException -> {
                    // 操作被取消
                }
                else -> {
                    // 未知错误
                    msg = applicationContext.resources.getString(R.string.account_services_unknown_error)
                }
            }

            // Submitted for every failure, cancellation included, before the isActive check. The
            // value is a space, the exception's toString, "=>" and the method name. For example, a
            // ConnectException with message "refused" and a failed name lookup gives "
            // java.net.ConnectException: refused=>Unknown".
            ServerAPI.buriedPoint.addParams("resulterr", " $e=>$methodName").submit()
            // After cancellation isActive is false, so no error is shown for a cancelled call. In
            // that case code is -1 and msg is null anyway.
            if (currentCoroutineContext().isActive) {
                // showError receives the msg chosen above, which may be null, and the code. Its
                // first argument is always true in these methods.
                showError(true, msg, code, applicationContext)
            }
            // Runs regardless of isActive. Only an ApiException can supply 1001 or 1002, since
            // every other branch keeps -1.
            if (code == 1001 || code == 1002) {
                LoginHelper.clearSession()
            }
            e.printStackTrace()
            // Class.newInstance needs an accessible no-argument constructor. If it fails, the
            // reflective exception escapes the catch. Only code and msg are set, so every other
            // field keeps its constructor default.
            val model = BindPhoneModel::class.java.newInstance()
            model.code = code
            model.msg = msg
            // Example: an ApiException with code 1002 returns a model with code 1002 and the
            // server's msg, after the session is cleared. A DNS failure returns code -1 with the
            // connect-error string.
            return model
        }
    }


    /**
     * Suspend form of bindThirdAccountAsync. Its failure model is a new BindAuthModel that follows
     * the same code and msg rules as updatePsd.
     */
    suspend fun bindThirdAccount(
        token: String,
        openid: String,
        accessToken: String,
        authName: String,
        qqAppId: String,
    ): BindAuthModel {
        // Built outside the try like the others, with the five strings passed in declared order.
        val response = ServerAPI.getApiServiceC()
            .bindThirdAccount(token, openid, accessToken, authName, qqAppId)
        var methodName = "Unknown"

        try {
            methodName = currentMethodName()
        } catch (e: Exception) {
            // 忽略异常
        }

        try {
            // On success the server's BindAuthModel is returned untouched, whatever code it
            // carries.
            return response.await()
        } catch (e: Exception) {
            var code = -1
            var msg: String? = null
            val applicationContext = AccountConfig.getInstance().appContext!!

            when (e) {
                is ApiException -> {
                    code = e.getCode()
                    msg = e.getMsg().toString()
                }
                is ConnectException, is UnknownHostException -> {
                    // 网络不可用
                    msg = applicationContext.resources.getString(R.string.account_services_connect_error)
                }
                is InterruptedIOException -> {
                    // 连接超时
                    msg = applicationContext.resources.getString(R.string.account_services_connect_timeout)
                }
                is JsonParseException, is JSONException, is java.text.ParseException -> {
                    e.printStackTrace()
                    // 解析错误
                    msg = applicationContext.resources.getString(R.string.account_services_parse_error)
                }
                is HttpException -> {
                    // 坏的网络状态
                    msg = applicationContext.resources.getString(R.string.account_services_bad_network)
                }
                is CancellationException -> {
                    // 操作被取消
                }
                else -> {
                    // 未知错误
                    msg = applicationContext.resources.getString(R.string.account_services_unknown_error)
                }
            }

            // methodName, or "Unknown", is what ties this event to this method; the rest of the
            // value is the exception text.
            ServerAPI.buriedPoint.addParams("resulterr", " $e=>$methodName").submit()
            if (currentCoroutineContext().isActive) {
                showError(true, msg, code, applicationContext)
            }
            if (code == 1001 || code == 1002) {
                LoginHelper.clearSession()
            }
            e.printStackTrace()
            // If BindAuthModel were changed to require constructor arguments, this failure path
            // would throw instead of returning a model.
            val model = BindAuthModel::class.java.newInstance()
            model.code = code
            model.msg = msg
            return model
        }
    }

    /**
     * Suspend form of getBindAccountStatusAsync. A failure returns a BindStatusModel with only
     * code and msg filled in.
     */
    suspend fun getBindAccountStatus(
        token: String,
    ): BindStatusModel {
        val response = ServerAPI.getApiServiceC().getBindAccountStatus(token)
        var methodName = "Unknown"

        try {
            methodName = currentMethodName()
        } catch (e: Exception) {
            // 忽略异常
        }

        try {
            // Success returns the awaited model directly. The code below runs only through the
            // catch.
            return response.await()
        } catch (e: Exception) {
            var code = -1
            var msg: String? = null
            val applicationContext = AccountConfig.getInstance().appContext!!

            when (e) {
                is ApiException -> {
                    code = e.getCode()
                    msg = e.getMsg().toString()
                }
                is ConnectException, is UnknownHostException -> {
                    // 网络不可用
                    msg = applicationContext.resources.getString(R.string.account_services_connect_error)
                }
                is InterruptedIOException -> {
                    // 连接超时
                    msg = applicationContext.resources.getString(R.string.account_services_connect_timeout)
                }
                is JsonParseException, is JSONException, is java.text.ParseException -> {
                    e.printStackTrace()
                    // 解析错误
                    msg = applicationContext.resources.getString(R.string.account_services_parse_error)
                }
                is HttpException -> {
                    // 坏的网络状态
                    msg = applicationContext.resources.getString(R.string.account_services_bad_network)
                }
                is CancellationException -> {
                    // 操作被取消
                }
                else -> {
                    // 未知错误
                    msg = applicationContext.resources.getString(R.string.account_services_unknown_error)
                }
            }

            ServerAPI.buriedPoint.addParams("resulterr", " $e=>$methodName").submit()
            if (currentCoroutineContext().isActive) {
                showError(true, msg, code, applicationContext)
            }
            if (code == 1001 || code == 1002) {
                LoginHelper.clearSession()
            }
            e.printStackTrace()
            // After a failure the status fields hold the model's defaults, so callers should read
            // code before trusting them.
            val model = BindStatusModel::class.java.newInstance()
            model.code = code
            model.msg = msg
            return model
        }
    }

    /**
     * Suspend form of getUserInfoAsync. It returns a UserInfoModel on success, or one filled with
     * error details on failure.
     */
    suspend fun getUserInfo(
        token: String,
    ): UserInfoModel {
        val response = ServerAPI.getApiServiceC().getUserInfo(token)
        var methodName = "Unknown"

        try {
            methodName = currentMethodName()
        } catch (e: Exception) {
            // 忽略异常
        }

        try {
            return response.await()
        } catch (e: Exception) {
            var code = -1
            var msg: String? = null
            val applicationContext = AccountConfig.getInstance().appContext!!

            when (e) {
                is ApiException -> {
                    code = e.getCode()
                    msg = e.getMsg().toString()
                }
                is ConnectException, is UnknownHostException -> {
                    // 网络不可用
                    msg = applicationContext.resources.getString(R.string.account_services_connect_error)
                }
                is InterruptedIOException -> {
                    // 连接超时
                    msg = applicationContext.resources.getString(R.string.account_services_connect_timeout)
                }
                is JsonParseException, is JSONException, is java.text.ParseException -> {
                    e.printStackTrace()
                    // 解析错误
                    msg = applicationContext.resources.getString(R.string.account_services_parse_error)
                }
                is HttpException -> {
                    // 坏的网络状态
                    msg = applicationContext.resources.getString(R.string.account_services_bad_network)
                }
                is CancellationException -> {
                    // 操作被取消
                }
                else -> {
                    // 未知错误
                    msg = applicationContext.resources.getString(R.string.account_services_unknown_error)
                }
            }

            ServerAPI.buriedPoint.addParams("resulterr", " $e=>$methodName").submit()
            if (currentCoroutineContext().isActive) {
                // Shown only while the coroutine is active, so a caller that cancels its scope
                // sees no error display for this request.
                showError(true, msg, code, applicationContext)
            }
            if (code == 1001 || code == 1002) {
                LoginHelper.clearSession()
            }
            e.printStackTrace()
            // The user fields of this model stay at their defaults, and only code and msg describe
            // the failure.
            val model = UserInfoModel::class.java.newInstance()
            model.code = code
            model.msg = msg
            return model
        }
    }

    /**
     * Suspend form of getUserMemStateAsync, with the same failure handling as the methods above.
     */
    suspend fun getUserMemState(
        token: String,
    ): MemStatusModel {
        val response = ServerAPI.getApiServiceC().getUserMemState(token)
        var methodName = "Unknown"

        try {
            methodName = currentMethodName()
        } catch (e: Exception) {
            // 忽略异常
        }

        try {
            return response.await()
        } catch (e: Exception) {
            var code = -1
            var msg: String? = null
            val applicationContext = AccountConfig.getInstance().appContext!!

            when (e) {
                is ApiException -> {
                    code = e.getCode()
                    msg = e.getMsg().toString()
                }
                is ConnectException, is UnknownHostException -> {
                    // 网络不可用
                    msg = applicationContext.resources.getString(R.string.account_services_connect_error)
                }
                is InterruptedIOException -> {
                    // 连接超时
                    msg = applicationContext.resources.getString(R.string.account_services_connect_timeout)
                }
                is JsonParseException, is JSONException, is java.text.ParseException -> {
                    e.printStackTrace()
                    // 解析错误
                    msg = applicationContext.resources.getString(R.string.account_services_parse_error)
                }
                is HttpException -> {
                    // 坏的网络状态
                    msg = applicationContext.resources.getString(R.string.account_services_bad_network)
                }
                is CancellationException -> {
                    // 操作被取消
                }
                else -> {
                    // 未知错误
                    msg = applicationContext.resources.getString(R.string.account_services_unknown_error)
                }
            }

            ServerAPI.buriedPoint.addParams("resulterr", " $e=>$methodName").submit()
            if (currentCoroutineContext().isActive) {
                showError(true, msg, code, applicationContext)
            }
            if (code == 1001 || code == 1002) {
                LoginHelper.clearSession()
            }
            e.printStackTrace()
            val model = MemStatusModel::class.java.newInstance()
            model.code = code
            model.msg = msg
            return model
        }
    }

    /**
     * Suspend logout. A failed logout still yields a BaseModel rather than an exception. The
     * session is cleared here only for codes 1001 or 1002, never on success, so any clearing after
     * a successful logout is left to the caller.
     */
    suspend fun logout(
        token: String,
    ): BaseModel {
        val response = ServerAPI.getApiServiceC().logout(token)
        var methodName = "Unknown"

        try {
            methodName = currentMethodName()
        } catch (e: Exception) {
            // 忽略异常
        }

        try {
            return response.await()
        } catch (e: Exception) {
            var code = -1
            var msg: String? = null
            val applicationContext = AccountConfig.getInstance().appContext!!

            // Uses the imported ParseException, which is java.text.ParseException. It matches the
            // same exceptions as the fully qualified name in the other methods.
            when (e) {
                is ApiException -> {
                    code = e.getCode()
                    msg = e.getMsg().toString()
                }
                is ConnectException, is UnknownHostException -> {
                    // 网络不可用
                    msg = applicationContext.resources.getString(R.string.account_services_connect_error)
                }
                is InterruptedIOException -> {
                    // 连接超时
                    msg = applicationContext.resources.getString(R.string.account_services_connect_timeout)
                }
                is JsonParseException, is JSONException, is ParseException -> {
                    e.printStackTrace()
                    // 解析错误
                    msg = applicationContext.resources.getString(R.string.account_services_parse_error)
                }
                is HttpException -> {
                    // 坏的网络状态
                    msg = applicationContext.resources.getString(R.string.account_services_bad_network)
                }
                is CancellationException -> {
                    // 操作被取消
                }
                else -> {
                    // 未知错误
                    msg = applicationContext.resources.getString(R.string.account_services_unknown_error)
                }
            }

            ServerAPI.buriedPoint.addParams("resulterr", " $e=>$methodName").submit()
            if (currentCoroutineContext().isActive) {
                showError(true, msg, code, applicationContext)
            }
            if (code == 1001 || code == 1002) {
                LoginHelper.clearSession()
            }
            e.printStackTrace()
            // BaseModel is the most general model type here, and only code and msg are set on it.
            val model = BaseModel::class.java.newInstance()
            model.code = code
            model.msg = msg
            return model
        }
    }

    /**
     * Suspend form of resetHeadImageAsync. The RequestBody goes to the service exactly as given.
     */
    suspend fun resetHeadImage(
        token: String,
        body: RequestBody,
    ): ResetNameAndAvatarModel {
        val response = ServerAPI.getApiServiceC().resetHeadImage(token, body)
        var methodName = "Unknown"

        try {
            methodName = currentMethodName()
        } catch (e: Exception) {
            // 忽略异常
        }

        try {
            return response.await()
        } catch (e: Exception) {
            var code = -1
            var msg: String? = null
            val applicationContext = AccountConfig.getInstance().appContext!!

            when (e) {
                is ApiException -> {
                    code = e.getCode()
                    msg = e.getMsg().toString()
                }
                is ConnectException, is UnknownHostException -> {
                    // 网络不可用
                    msg = applicationContext.resources.getString(R.string.account_services_connect_error)
                }
                is InterruptedIOException -> {
                    // 连接超时
                    msg = applicationContext.resources.getString(R.string.account_services_connect_timeout)
                }
                is JsonParseException, is JSONException, is java.text.ParseException -> {
                    e.printStackTrace()
                    // 解析错误
                    msg = applicationContext.resources.getString(R.string.account_services_parse_error)
                }
                is HttpException -> {
                    // 坏的网络状态
                    msg = applicationContext.resources.getString(R.string.account_services_bad_network)
                }
                is CancellationException -> {
                    // 操作被取消
                }
                else -> {
                    // 未知错误
                    msg = applicationContext.resources.getString(R.string.account_services_unknown_error)
                }
            }

            ServerAPI.buriedPoint.addParams("resulterr", " $e=>$methodName").submit()
            if (currentCoroutineContext().isActive) {
                showError(true, msg, code, applicationContext)
            }
            if (code == 1001 || code == 1002) {
                LoginHelper.clearSession()
            }
            e.printStackTrace()
            // Same model type as resetName's failure path, so one result handler can serve both
            // methods.
            val model = ResetNameAndAvatarModel::class.java.newInstance()
            model.code = code
            model.msg = msg
            return model
        }
    }

    /**
     * Suspend form of resetNameAsync, sending the token and account to resetName.
     */
    suspend fun resetName(
        token: String,
        account: String,
    ): ResetNameAndAvatarModel {
        val response = ServerAPI.getApiServiceC().resetName(token, account)
        var methodName = "Unknown"

        try {
            methodName = currentMethodName()
        } catch (e: Exception) {
            // 忽略异常
        }

        try {
            return response.await()
        } catch (e: Exception) {
            var code = -1
            var msg: String? = null
            val applicationContext = AccountConfig.getInstance().appContext!!

            when (e) {
                is ApiException -> {
                    code = e.getCode()
                    msg = e.getMsg().toString()
                }
                is ConnectException, is UnknownHostException -> {
                    // 网络不可用
                    msg = applicationContext.resources.getString(R.string.account_services_connect_error)
                }
                is InterruptedIOException -> {
                    // 连接超时
                    msg = applicationContext.resources.getString(R.string.account_services_connect_timeout)
                }
                is JsonParseException, is JSONException, is java.text.ParseException -> {
                    e.printStackTrace()
                    // 解析错误
                    msg = applicationContext.resources.getString(R.string.account_services_parse_error)
                }
                is HttpException -> {
                    // 坏的网络状态
                    msg = applicationContext.resources.getString(R.string.account_services_bad_network)
                }
                is CancellationException -> {
                    // 操作被取消
                }
                else -> {
                    // 未知错误
                    msg = applicationContext.resources.getString(R.string.account_services_unknown_error)
                }
            }

            ServerAPI.buriedPoint.addParams("resulterr", " $e=>$methodName").submit()
            if (currentCoroutineContext().isActive) {
                showError(true, msg, code, applicationContext)
            }
            if (code == 1001 || code == 1002) {
                LoginHelper.clearSession()
            }
            e.printStackTrace()
            val model = ResetNameAndAvatarModel::class.java.newInstance()
            model.code = code
            model.msg = msg
            return model
        }
    }

    /**
     * Suspend form of resetPsdAsync. Like it, this method sends no token.
     */
    suspend fun resetPsd(
        mobileCode: String,
        account: String,
        code: String,
        password: String,
    ): RegisterModel {
        val response =
            ServerAPI.getApiServiceC()
                .resetPsd(mobileCode, account, code, password)
        var methodName = "Unknown"

        try {
            methodName = currentMethodName()
        } catch (e: Exception) {
            // 忽略异常
        }

        try {
            return response.await()
        } catch (e: Exception) {
            // Named errorCode so it does not shadow the String parameter code, which is sent to
            // the server. updateBindPhone uses the same name for the same reason.
            var errorCode = -1
            var msg: String? = null
            val applicationContext = AccountConfig.getInstance().appContext!!

            when (e) {
                is ApiException -> {
                    errorCode = e.getCode()
                    msg = e.getMsg().toString()
                }
                is ConnectException, is UnknownHostException -> {
                    // 网络不可用
                    msg = applicationContext.resources.getString(R.string.account_services_connect_error)
                }
                is InterruptedIOException -> {
                    // 连接超时
                    msg = applicationContext.resources.getString(R.string.account_services_connect_timeout)
                }
                is JsonParseException, is JSONException, is java.text.ParseException -> {
                    e.printStackTrace()
                    // 解析错误
                    msg = applicationContext.resources.getString(R.string.account_services_parse_error)
                }
                is HttpException -> {
                    // 坏的网络状态
                    msg = applicationContext.resources.getString(R.string.account_services_bad_network)
                }
                is CancellationException -> {
                    // 操作被取消
                }
                else -> {
                    // 未知错误
                    msg = applicationContext.resources.getString(R.string.account_services_unknown_error)
                }
            }

            ServerAPI.buriedPoint.addParams("resulterr", " $e=>$methodName").submit()
            if (currentCoroutineContext().isActive) {
                showError(true, msg, errorCode, applicationContext)
            }
            // Even though the request carries no token, an ApiException code of 1001 or 1002 still
            // clears the stored session.
            if (errorCode == 1001 || errorCode == 1002) {
                LoginHelper.clearSession()
            }
            e.printStackTrace()
            val model = RegisterModel::class.java.newInstance()
            model.code = errorCode
            model.msg = msg
            return model
        }
    }

    /**
     * Suspend form of updateBindPhoneAsync, sending token, mobileCode, account and code in that
     * order.
     */
    suspend fun updateBindPhone(
        token: String,
        mobileCode: String,
        account: String,
        code: String,
    ): BindPhoneModel {
        val response =
            ServerAPI.getApiServiceC()
                .updateBindPhone(token, mobileCode, account, code)
        var methodName = "Unknown"

        try {
            methodName = currentMethodName()
        } catch (e: Exception) {
            // 忽略异常
        }

        try {
            return response.await()
        } catch (e: Exception) {
            var errorCode = -1
            var msg: String? = null
            val applicationContext = AccountConfig.getInstance().appContext!!

            when (e) {
                is ApiException -> {
                    errorCode = e.getCode()
                    msg = e.getMsg().toString()
                }
                is ConnectException, is UnknownHostException -> {
                    // 网络不可用
                    msg = applicationContext.resources.getString(R.string.account_services_connect_error)
                }
                is InterruptedIOException -> {
                    // 连接超时
                    msg = applicationContext.resources.getString(R.string.account_services_connect_timeout)
                }
                is JsonParseException, is JSONException, is java.text.ParseException -> {
                    e.printStackTrace()
                    // 解析错误
                    msg = applicationContext.resources.getString(R.string.account_services_parse_error)
                }
                is HttpException -> {
                    // 坏的网络状态
                    msg = applicationContext.resources.getString(R.string.account_services_bad_network)
                }
                is CancellationException -> {
                    // 操作被取消
                }
                else -> {
                    // 未知错误
                    msg = applicationContext.resources.getString(R.string.account_services_unknown_error)
                }
            }

            ServerAPI.buriedPoint.addParams("resulterr", " $e=>$methodName").submit()
            if (currentCoroutineContext().isActive) {
                // Passes errorCode, not the parameter code. The displayed and returned code is
                // therefore the ApiException's code or -1, never the String argument.
                showError(true, msg, errorCode, applicationContext)
            }
            if (errorCode == 1001 || errorCode == 1002) {
                LoginHelper.clearSession()
            }
            e.printStackTrace()
            val model = BindPhoneModel::class.java.newInstance()
            model.code = errorCode
            model.msg = msg
            // Returns a new BindPhoneModel built the same way as updatePsd's failure model.
            return model
        }
    }

}
