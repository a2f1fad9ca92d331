/*
 * Wraps the account server's registration, login and mobile-lookup requests in two styles. The
 * @JvmStatic *Callback methods build a request from ServerAPI.getApiService() and pass it, with a
 * caller-supplied BaseObserver, to subscribe inherited from BaseService. The suspend methods build
 * the same requests and await them inside a coroutine. When the await throws an Exception, they
 * catch it instead of rethrowing: they sort it by type into an error code and localized message,
 * report it through ServerAPI.buriedPoint, show it with showError while the coroutine is still
 * active, and return a fresh model carrying that code and message. Server codes 1001 and 1002 also
 * clear the session through LoginHelper.
 */
package unnamed

import android.content.Context
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.R
import com.ralbenex.accountservices.moudle.BaseModel
import com.ralbenex.accountservices.moudle.GetMobileModel
import com.ralbenex.accountservices.moudle.LoginModel
import com.ralbenex.accountservices.moudle.RegisterModel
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
import org.json.JSONException
import retrofit2.HttpException

/**
 * The object declares no fields, so each call works only on its arguments and on what it reaches
 * through BaseService, ServerAPI, AccountConfig and LoginHelper.
 */
object LoginServices : BaseService() {
    /**
     * JvmStatic lets Java call LoginServices.registerCallback(...) directly. Without JvmOverloads
     * the "86" default is invisible to Java, so Java callers must pass mobileCode along with every
     * other argument.
     */
    @JvmStatic
    fun registerCallback(
        mobileCode: String = "86",
        mobile: String,
        password: String,
        code: String,
        observer: BaseObserver<RegisterModel>
    ) {
        // This method only builds the request and hands it over with observer. It returns Unit, so
        // observer is the only channel through which this method passes any result on.
        val w = ServerAPI.getApiService().register(mobileCode, mobile, password, code)
        subscribe(w, observer)
    }

    /**
     * All four extras are nullable and are forwarded unchanged. This is the same service call that
     * the suspend thirdBindMobile makes.
     */
    @JvmStatic
    fun loginWithThirdCallback(
        openid: String,
        accessToken: String,
        authName: String,
        extra1: String?,
        extra2: String?,
        extra3: String?,
        extra4: String?,
        observer: BaseObserver<LoginModel>
    ) {
        val w = ServerAPI.getApiService().loginWithThird(openid, accessToken, authName, extra1, extra2, extra3, extra4)
        subscribe(w, observer)
    }

    /**
     * Issues the same getMobile request as the suspend getMobile, but leaves error handling to
     * observer and subscribe rather than to the catch logic below.
     */
    @JvmStatic
    fun getMobileCallback(token: String, observer: BaseObserver<GetMobileModel>) {
        val w = ServerAPI.getApiService().getMobile(token)
        subscribe(w, observer)
    }

    /**
     * Same request as the suspend loginWithAliOneKeyToken. The token is passed through untouched.
     */
    @JvmStatic
    fun loginWithAliOneKeyCallback(token: String, observer: BaseObserver<LoginModel>) {
        val w = ServerAPI.getApiService().loginWithAliOneKeyToken(token)
        subscribe(w, observer)
    }

    /**
     * Arguments go to the service in the order token, then mobile, matching the suspend variant.
     */
    @JvmStatic
    fun loginWithMobileVerifyTokenCallback(
        token: String,
        mobile: String,
        observer: BaseObserver<LoginModel>
    ) {
        val w = ServerAPI.getApiService().loginWithMobileVerifyToken(token, mobile)
        subscribe(w, observer)
    }

    /**
     * Password login. The "86" default applies only to Kotlin callers, who must then name mobile,
     * password and observer.
     */
    @JvmStatic
    fun loginWithPsdCallback(
        mobileCode: String = "86",
        mobile: String,
        password: String,
        observer: BaseObserver<LoginModel>
    ) {
        val w = ServerAPI.getApiService().loginWithPsd(mobileCode, mobile, password)
        subscribe(w, observer)
    }

    /**
     * Because extra has a default but is followed by observer, which has none, a Kotlin caller
     * that skips extra must pass observer as a named argument.
     */
    @JvmStatic
    fun loginWithThirdAuthorizationCallback(
        openid: String,
        accessToken: String,
        authName: String,
        extra: String? = null,
        observer: BaseObserver<LoginModel>
    ) {
        val w = ServerAPI.getApiService().loginWithThirdAuthorization(openid, accessToken, authName, extra)
        subscribe(w, observer)
    }

    /**
     * Verification-code login. This builds the same request as the suspend
     * loginWithVerificationCode.
     */
    @JvmStatic
    fun loginWithVerificationCodeCallback(
        mobileCode: String = "86",
        mobile: String,
        code: String,
        observer: BaseObserver<LoginModel>
    ) {
        val w = ServerAPI.getApiService().loginWithVerificationCode(mobileCode, mobile, code)
        subscribe(w, observer)
    }

    /**
     * 注册接口
     * @param mobileCode 手机号区号
     * @param mobile 手机号
     * @param password 密码
     * @param code 验证码
     */
    suspend fun register(
        mobileCode: String = "86",
        mobile: String,
        password: String,
        code: String
    ): RegisterModel {
        // The request is built before the try, so anything thrown while building it is not caught
        // below and reaches the caller directly.
        val w =
            ServerAPI.getApiService().register(mobileCode, mobile, password, code)
        // Used only in the buried-point report. If currentMethodName throws, the report carries
        // "Unknown" instead.
        val methodName = try {
            currentMethodName()
        } catch (e: Exception) {
            "Unknown"
        }

        // Assigned only in the catch block. The success path returns from inside the try and never
        // touches it.
        lateinit var returnObj: RegisterModel
        try {
            // await suspends until the Rx single emits, then returns the parsed model. An error
            // signal is rethrown here as an exception, and cancelling the coroutine makes await
            // throw CancellationException.
            val result: RegisterModel = w.await()
            return result
        } catch (error: Exception) {
            // This requires AccountConfig to hold an app context. If it is null, the
            // NullPointerException is raised inside the catch block and escapes to the caller.
            val context: Context = AccountConfig.getInstance().appContext!!
            var errorMessage: String? = null
            // Stays -1 for every branch except ApiException, which is the only source of a
            // server-defined code.
            var errorCode = -1
            // Checked first so server-reported failures keep their own code and text. For example,
            // an ApiException with code 1001 gives errorCode 1001 and errorMessage equal to its
            // msg.
            if (error is ApiException) { //服务器返回异常
                errorCode = error.code
                errorMessage = error.msg.toString()
            }else if(error is ConnectException
                || error is UnknownHostException){ //网络请求异常
                // Both connection-refused and DNS failures share the same connect-error string and
                // code -1.
                errorMessage = context.resources.getString(R.string.account_services_connect_error)
            } else if( error is InterruptedIOException){//连接超时
                // SocketTimeoutException is a subclass of InterruptedIOException, so read and
                // connect timeouts land here.
                errorMessage = context.resources.getString(R.string.account_services_connect_timeout)
            } else if (error is JsonParseException
                || error is JSONException
                || error is ParseException){  //解析异常
                error.printStackTrace()
                // Covers Gson, org.json and java.text parse failures alike; all get the
                // parse-error string.
                errorMessage = context.resources.getString(R.string.account_services_parse_error)
            } else if(error is HttpException){ //请求异常
                // Retrofit raises HttpException for non-2xx HTTP responses. These get the
                // bad-network string, and no server code is read.
                errorMessage = context.resources.getString(R.string.account_services_bad_network)
            } else if(error is CancellationException){//请求被取消
                // java.util.concurrent.CancellationException is the type kotlinx.coroutines
                // aliases for cancellation on the JVM. A cancelled await therefore ends here, with
                // a null message and code -1.
                errorMessage = null
            } else {//未知错误
                // Any Exception not matched above, including NullPointerException or
                // IllegalStateException from the request.
                errorMessage = context.resources.getString(R.string.account_services_unknown_error)
            }
            // The report text is a leading space, the exception's toString, "=>", and methodName.
            // It is submitted for every caught error, cancellation included.
            ServerAPI.buriedPoint.addParams("resulterr", " $error=>$methodName").submit()
            // After cancellation isActive is false, so a cancelled call returns its model without
            // calling showError.
            if (currentCoroutineContext().isActive) {
                showError(true, errorMessage, errorCode, context)
            }
            // Only the ApiException branch can set these codes. A 1002 from the server clears the
            // session, while any network or parse error (code -1) leaves the session alone.
            if (errorCode == 1001
                || errorCode == 1002) {
                LoginHelper.clearSession()
            }
            error.printStackTrace()
            // Class.newInstance needs an accessible no-arg constructor on RegisterModel. Any
            // exception it throws is raised inside the catch block and escapes.
            returnObj = RegisterModel::class.java.newInstance()
            // The safe cast means a model that does not extend BaseModel comes back with only its
            // constructor defaults.
            val model = returnObj as? BaseModel
            model?.code = errorCode
            model?.msg = errorMessage
        }
        // Reached only on the failure path. Callers tell failure apart by the code and msg set
        // above.
        return returnObj
    }

    /**
     * 第三方账号绑定手机号接口
     */
    suspend fun thirdBindMobile(
        openid: String,
        accessToken: String,
        authName: String,
        extra1: String? = null,
        extra2: String? = null,
        extra3: String? = null,
        extra4: String? = null
    ): LoginModel {
        // Uses the loginWithThird request, the same one loginWithThirdCallback sends. Unlike that
        // method, all four extras default to null here.
        val w =
            ServerAPI.getApiService().loginWithThird(openid, accessToken, authName, extra1, extra2, extra3,extra4)
        val methodName = try {
            currentMethodName()
        } catch (e: Exception) {
            "Unknown"
        }

        lateinit var returnObj: LoginModel
        try {
            // On success the server's LoginModel is returned as is, with no code check in this
            // method.
            val result: LoginModel = w.await()
            return result
        } catch (error: Exception) {
            val context: Context = AccountConfig.getInstance().appContext!!
            var errorMessage: String? = null
            var errorCode = -1
            if (error is ApiException) { //服务器返回异常
                errorCode = error.code
                errorMessage = error.msg.toString()
            }else if(error is ConnectException
                || error is UnknownHostException){ //网络请求异常
                errorMessage = context.resources.getString(R.string.account_services_connect_error)
            } else if( error is InterruptedIOException){//连接超时
                errorMessage = context.resources.getString(R.string.account_services_connect_timeout)
            } else if (error is JsonParseException
                || error is JSONException
                || error is ParseException){  //解析异常
                error.printStackTrace()
                errorMessage = context.resources.getString(R.string.account_services_parse_error)
            } else if(error is HttpException){ //请求异常
                errorMessage = context.resources.getString(R.string.account_services_bad_network)
            } else if(error is CancellationException){//请求被取消
                errorMessage = null
            } else {//未知错误
                errorMessage = context.resources.getString(R.string.account_services_unknown_error)
            }
            // For example, an UnknownHostException produces " java.net.UnknownHostException:
            // <message>=>" followed by methodName.
            ServerAPI.buriedPoint.addParams("resulterr", " $error=>$methodName").submit()
            if (currentCoroutineContext().isActive) {
                showError(true, errorMessage, errorCode, context)
            }
            if (errorCode == 1001
                || errorCode == 1002) {
                // The session is cleared after showError. When the coroutine is inactive,
                // showError is skipped but the session is still cleared.
                LoginHelper.clearSession()
            }
            error.printStackTrace()
            returnObj = LoginModel::class.java.newInstance()
            val model = returnObj as? BaseModel
            model?.code = errorCode
            model?.msg = errorMessage
        }
        return returnObj
    }

    /**
     * 获取手机号
     */
    suspend fun getMobile(
        token: String,
    ): GetMobileModel {
        // A single token is the only input. The trailing comma in the parameter list has no
        // effect.
        val w =
            ServerAPI.getApiService().getMobile(token)
        val methodName = try {
            currentMethodName()
        } catch (e: Exception) {
            "Unknown"
        }

        lateinit var returnObj: GetMobileModel
        try {
            // The suspension point. Cancelling the calling scope here leads to the
            // CancellationException branch below.
            val result: GetMobileModel = w.await()
            return result
        } catch (error: Exception) {
            val context: Context = AccountConfig.getInstance().appContext!!
            var errorMessage: String? = null
            var errorCode = -1
            if (error is ApiException) { //服务器返回异常
                errorCode = error.code
                errorMessage = error.msg.toString()
            }else if(error is ConnectException
                || error is UnknownHostException){ //网络请求异常
                errorMessage = context.resources.getString(R.string.account_services_connect_error)
            } else if( error is InterruptedIOException){//连接超时
                errorMessage = context.resources.getString(R.string.account_services_connect_timeout)
            } else if (error is JsonParseException
                || error is JSONException
                || error is ParseException){  //解析异常
                error.printStackTrace()
                errorMessage = context.resources.getString(R.string.account_services_parse_error)
            } else if(error is HttpException){ //请求异常
                errorMessage = context.resources.getString(R.string.account_services_bad_network)
            } else if(error is CancellationException){//请求被取消
                errorMessage = null
            } else {//未知错误
                errorMessage = context.resources.getString(R.string.account_services_unknown_error)
            }
            ServerAPI.buriedPoint.addParams("resulterr", " $error=>$methodName").submit()
            if (currentCoroutineContext().isActive) {
                showError(true, errorMessage, errorCode, context)
            }
            if (errorCode == 1001
                || errorCode == 1002) {
                LoginHelper.clearSession()
            }
            error.printStackTrace()
            // The returned GetMobileModel carries only code and msg from this failure. Any other
            // fields hold whatever its no-arg constructor leaves, so the code should be checked
            // before reading them.
            returnObj = GetMobileModel::class.java.newInstance()
            val model = returnObj as? BaseModel
            model?.code = errorCode
            model?.msg = errorMessage
        }
        return returnObj
    }

    /**
     * 阿里一键登录接口
     * @param token 阿里那边的一键登录token
     */
    suspend fun loginWithAliOneKeyToken(
        token: String,
    ): LoginModel {
        // The token is forwarded unchanged to loginWithAliOneKeyToken on the API service.
        val w =
            ServerAPI.getApiService().loginWithAliOneKeyToken(token)
        val methodName = try {
            currentMethodName()
        } catch (e: Exception) {
            "Unknown"
        }

        lateinit var returnObj: LoginModel
        try {
            val result: LoginModel = w.await()
            return result
        } catch (error: Exception) {
            val context: Context = AccountConfig.getInstance().appContext!!
            var errorMessage: String? = null
            var errorCode = -1
            if (error is ApiException) { //服务器返回异常
                errorCode = error.code
                errorMessage = error.msg.toString()
            }else if(error is ConnectException
                || error is UnknownHostException){ //网络请求异常
                errorMessage = context.resources.getString(R.string.account_services_connect_error)
            } else if( error is InterruptedIOException){//连接超时
                errorMessage = context.resources.getString(R.string.account_services_connect_timeout)
            } else if (error is JsonParseException
                || error is JSONException
                || error is ParseException){  //解析异常
                error.printStackTrace()
                errorMessage = context.resources.getString(R.string.account_services_parse_error)
            } else if(error is HttpException){ //请求异常
                errorMessage = context.resources.getString(R.string.account_services_bad_network)
            } else if(error is CancellationException){//请求被取消
                errorMessage = null
            } else {//未知错误
                errorMessage = context.resources.getString(R.string.account_services_unknown_error)
            }
            ServerAPI.buriedPoint.addParams("resulterr", " $error=>$methodName").submit()
            // Example: a ConnectException while the coroutine is active calls showError(true,
            // connect-error string, -1, context).
            if (currentCoroutineContext().isActive) {
                showError(true, errorMessage, errorCode, context)
            }
            // In the ConnectException case errorCode is still -1, so this check fails and the
            // session is kept.
            if (errorCode == 1001
                || errorCode == 1002) {
                LoginHelper.clearSession()
            }
            error.printStackTrace()
            returnObj = LoginModel::class.java.newInstance()
            val model = returnObj as? BaseModel
            model?.code = errorCode
            model?.msg = errorMessage
        }
        return returnObj
    }

    /**
     * 手机号验证token登录接口
     * @param token 验证token
     * @param mobile 手机号
     */
    suspend fun loginWithMobileVerifyToken(
        token: String,
        mobile: String
    ): LoginModel {
        // Token first, then mobile, as the service method expects.
        val w =
            ServerAPI.getApiService().loginWithMobileVerifyToken(token, mobile)
        val methodName = try {
            currentMethodName()
        } catch (e: Exception) {
            "Unknown"
        }

        lateinit var returnObj: LoginModel
        try {
            val result: LoginModel = w.await()
            return result
        } catch (error: Exception) {
            val context: Context = AccountConfig.getInstance().appContext!!
            var errorMessage: String? = null
            var errorCode = -1
            // Example: the server answers with ApiException code 1002. errorCode becomes 1002, the
            // message is its msg, and the session is cleared below.
            if (error is ApiException) { //服务器返回异常
                errorCode = error.code
                errorMessage = error.msg.toString()
            }else if(error is ConnectException
                || error is UnknownHostException){ //网络请求异常
                errorMessage = context.resources.getString(R.string.account_services_connect_error)
            } else if( error is InterruptedIOException){//连接超时
                errorMessage = context.resources.getString(R.string.account_services_connect_timeout)
            } else if (error is JsonParseException
                || error is JSONException
                || error is ParseException){  //解析异常
                error.printStackTrace()
                errorMessage = context.resources.getString(R.string.account_services_parse_error)
            } else if(error is HttpException){ //请求异常
                errorMessage = context.resources.getString(R.string.account_services_bad_network)
            } else if(error is CancellationException){//请求被取消
                errorMessage = null
            } else {//未知错误
                errorMessage = context.resources.getString(R.string.account_services_unknown_error)
            }
            ServerAPI.buriedPoint.addParams("resulterr", " $error=>$methodName").submit()
            if (currentCoroutineContext().isActive) {
                showError(true, errorMessage, errorCode, context)
            }
            if (errorCode == 1001
                || errorCode == 1002) {
                LoginHelper.clearSession()
            }
            error.printStackTrace()
            returnObj = LoginModel::class.java.newInstance()
            val model = returnObj as? BaseModel
            model?.code = errorCode
            model?.msg = errorMessage
        }
        return returnObj
    }

    /**
     * 手机号密码登录接口
     * @param mobileCode 区号
     * @param password 密码
     * @param mobile 手机号
     **/
    suspend fun loginWithPsd(
        mobileCode: String = "86",
        mobile: String,
        password: String,
    ): LoginModel {
        val w =
            ServerAPI.getApiService().loginWithPsd(mobileCode, mobile, password)
        val methodName = try {
            currentMethodName()
        } catch (e: Exception) {
            "Unknown"
        }

        lateinit var returnObj: LoginModel
        try {
            val result: LoginModel = w.await()
            return result
        } catch (error: Exception) {
            // Resolved only after a failure, so a missing app context never affects a successful
            // login.
            val context: Context = AccountConfig.getInstance().appContext!!
            var errorMessage: String? = null
            var errorCode = -1
            if (error is ApiException) { //服务器返回异常
                errorCode = error.code
                errorMessage = error.msg.toString()
            }else if(error is ConnectException
                || error is UnknownHostException){ //网络请求异常
                errorMessage = context.resources.getString(R.string.account_services_connect_error)
            } else if( error is InterruptedIOException){//连接超时
                errorMessage = context.resources.getString(R.string.account_services_connect_timeout)
            } else if (error is JsonParseException
                || error is JSONException
                || error is ParseException){  //解析异常
                error.printStackTrace()
                errorMessage = context.resources.getString(R.string.account_services_parse_error)
            } else if(error is HttpException){ //请求异常
                errorMessage = context.resources.getString(R.string.account_services_bad_network)
            } else if(error is CancellationException){//请求被取消
                errorMessage = null
            } else {//未知错误
                errorMessage = context.resources.getString(R.string.account_services_unknown_error)
            }
            ServerAPI.buriedPoint.addParams("resulterr", " $error=>$methodName").submit()
            if (currentCoroutineContext().isActive) {
                // The boolean true is passed on every failure path that reaches showError in this
                // object.
                showError(true, errorMessage, errorCode, context)
            }
            if (errorCode == 1001
                || errorCode == 1002) {
                LoginHelper.clearSession()
            }
            error.printStackTrace()
            returnObj = LoginModel::class.java.newInstance()
            val model = returnObj as? BaseModel
            model?.code = errorCode
            model?.msg = errorMessage
        }
        return returnObj
    }

    /**
     * 第三方授权登录接口
     * @param openid openid
     * @param accessToken accessToken
     * @param authName 授权名
     * @param extra extra字段
     */
    suspend fun loginWithThirdAuthorization(
        openid: String,
        accessToken: String,
        authName: String,
        extra: String? = null
    ): LoginModel {
        // extra is nullable and defaults to null. It is passed through as is, and any handling of
        // null is left to the service call.
        val w =
            ServerAPI.getApiService().loginWithThirdAuthorization(openid, accessToken, authName, extra)
        val methodName = try {
            currentMethodName()
        } catch (e: Exception) {
            "Unknown"
        }

        lateinit var returnObj: LoginModel
        try {
            val result: LoginModel = w.await()
            return result
        } catch (error: Exception) {
            val context: Context = AccountConfig.getInstance().appContext!!
            var errorMessage: String? = null
            var errorCode = -1
            if (error is ApiException) { //服务器返回异常
                errorCode = error.code
                errorMessage = error.msg.toString()
            }else if(error is ConnectException
                || error is UnknownHostException){ //网络请求异常
                errorMessage = context.resources.getString(R.string.account_services_connect_error)
            } else if( error is InterruptedIOException){//连接超时
                errorMessage = context.resources.getString(R.string.account_services_connect_timeout)
            } else if (error is JsonParseException
                || error is JSONException
                || error is ParseException){  //解析异常
                error.printStackTrace()
                errorMessage = context.resources.getString(R.string.account_services_parse_error)
            } else if(error is HttpException){ //请求异常
                errorMessage = context.resources.getString(R.string.account_services_bad_network)
            } else if(error is CancellationException){//请求被取消
                errorMessage = null
            } else {//未知错误
                errorMessage = context.resources.getString(R.string.account_services_unknown_error)
            }
            ServerAPI.buriedPoint.addParams("resulterr", " $error=>$methodName").submit()
            if (currentCoroutineContext().isActive) {
                // Skipped for cancellation, since the coroutine is no longer active; every other
                // failure still reaches it.
                showError(true, errorMessage, errorCode, context)
            }
            if (errorCode == 1001
                || errorCode == 1002) {
                LoginHelper.clearSession()
            }
            error.printStackTrace()
            returnObj = LoginModel::class.java.newInstance()
            val model = returnObj as? BaseModel
            model?.code = errorCode
            model?.msg = errorMessage
        }
        // A failed authorization login yields a LoginModel whose code is either the server's code
        // or -1.
        return returnObj
    }

    /**
     * 手机号验证码登录接口
     * @param code 验证码
     * @param mobile 手机号
     */
    suspend fun loginWithVerificationCode(
        mobileCode: String = "86",
        mobile: String,
        code: String
    ): LoginModel {
        // mobileCode defaults to "86" only when the Kotlin caller omits it.
        val w =
            ServerAPI.getApiService().loginWithVerificationCode(mobileCode, mobile, code)
        val methodName = try {
            currentMethodName()
        } catch (e: Exception) {
            "Unknown"
        }

        lateinit var returnObj: LoginModel
        try {
            val result: LoginModel = w.await()
            return result
        } catch (error: Exception) {
            val context: Context = AccountConfig.getInstance().appContext!!
            var errorMessage: String? = null
            var errorCode = -1
            if (error is ApiException) { //服务器返回异常
                errorCode = error.code
                errorMessage = error.msg.toString()
            }else if(error is ConnectException
                || error is UnknownHostException){ //网络请求异常
                errorMessage = context.resources.getString(R.string.account_services_connect_error)
            } else if( error is InterruptedIOException){//连接超时
                errorMessage = context.resources.getString(R.string.account_services_connect_timeout)
            } else if (error is JsonParseException
                || error is JSONException
                || error is ParseException){  //解析异常
                error.printStackTrace()
                errorMessage = context.resources.getString(R.string.account_services_parse_error)
            } else if(error is HttpException){ //请求异常
                errorMessage = context.resources.getString(R.string.account_services_bad_network)
            } else if(error is CancellationException){//请求被取消
                // With a null message and code -1, a cancelled verification-code login returns a
                // model whose msg is null.
                errorMessage = null
            } else {//未知错误
                errorMessage = context.resources.getString(R.string.account_services_unknown_error)
            }
            ServerAPI.buriedPoint.addParams("resulterr", " $error=>$methodName").submit()
            if (currentCoroutineContext().isActive) {
                showError(true, errorMessage, errorCode, context)
            }
            if (errorCode == 1001
                || errorCode == 1002) {
                // Runs after the buried-point report and the optional showError, so the report is
                // sent before the session is cleared.
                LoginHelper.clearSession()
            }
            error.printStackTrace()
            returnObj = LoginModel::class.java.newInstance()
            val model = returnObj as? BaseModel
            model?.code = errorCode
            model?.msg = errorMessage
        }
        // Only failures reach this return. A success has already returned the awaited model from
        // inside the try.
        return returnObj
    }
}
