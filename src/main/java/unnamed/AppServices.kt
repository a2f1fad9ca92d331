/*
 * Sends account requests (the app info check, the email code and the mobile code) to the server
 * API in two forms. The @JvmStatic methods pass the API's observable and the caller's BaseObserver
 * to request from BaseService, so results reach the caller through the observer. The suspend
 * methods await the observable's single value and never rethrow an Exception. Instead they map it
 * to a code and message, record it through ServerAPI.buriedPoint, may show it, clear the session
 * for codes 1001 and 1002, and return a new model that carries that code and message.
 */
package unnamed

import android.content.Context
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.R
import com.ralbenex.accountservices.moudle.BaseModel
import com.ralbenex.accountservices.moudle.CheckAppInfoModel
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
import kotlinx.coroutines.rx3.awaitSingle
import org.json.JSONException
import retrofit2.HttpException

/**
 * 账户后台交互管理
 */
object AppServices : BaseService() {

    /**
     * 账户APP网络检测
     */
    @JvmStatic
    fun checkAppInfo(channel: String, observer: BaseObserver<CheckAppInfoModel>) =
        request(ServerAPI.getApiService().checkAppInfo(channel), observer)

    /**
     * 获取邮箱验证码
     */
    @JvmStatic
    fun requestEmailVerificationCode(
        email: String,
        observer: BaseObserver<BaseModel>
    ) = request(ServerAPI.getApiService().sendEmailVerificationCode(email), observer)

    /**
     * 手机号验证码，默认获取国内验证码，国外验证码参考 [requestMobileVerificationCodeWithCode]
     */
    @JvmStatic
    fun requestMobileVerificationCode(
        mobile: String,
        type: String,
        observer: BaseObserver<BaseModel>
    ) = requestMobileVerificationCodeWithCode(
        mobileCode = "86",
        mobile = mobile,
        type = type,
        baseObserver = observer
    )

    /**
     * 获取手机验证码
     * @param mobileCode 根据国外区号 +380
     */
    @JvmStatic
    fun requestMobileVerificationCodeWithCode(
        mobileCode: String = "86",
        mobile: String,
        type: String,
        baseObserver: BaseObserver<BaseModel>
    ) = request(
        ServerAPI.getApiService()
            .sendMobileVerificationCode(mobileCode, mobile, type),
        baseObserver
    )

    /**
     * 账户APP网络检测
     */
    suspend fun checkAppUpdate(channel: String): CheckAppInfoModel {
        // The observable is built before the try, so an exception thrown while building the call
        // is not converted into a model and reaches the caller.
        val observable = ServerAPI.getApiService().checkAppInfo(channel)
        // Used only in the buried-point record; it stays "Unknown" when currentMethodName throws.
        var methodName = "Unknown"
        try {
            methodName = currentMethodName()
        } catch (e: Exception) {
            // the default name is kept
        }
        try {
            // Returns the server's model as it is; only a failure takes the path below.
            return observable.awaitSingle()
        } catch (e: Exception) {
            // Because of the !!, a null appContext throws a NullPointerException out of this
            // catch, and the failure is then not converted into a model.
            val context: Context = AccountConfig.getInstance().appContext!!
            val code: Int
            val msg: String?
            when (e) {
                is ApiException -> {
                    // Only this branch keeps a code from the server; every other branch sets -1.
                    code = e.code
                    // Through toString(), a null e.msg becomes the text "null" rather than a null
                    // msg.
                    msg = e.msg.toString()
                }
                is ConnectException, is UnknownHostException -> {
                    msg = context.resources.getString(R.string.account_services_connect_error)
                    code = -1
                }
                is InterruptedIOException -> {
                    // SocketTimeoutException is a subclass of InterruptedIOException, so timeouts
                    // land here.
                    msg = context.resources.getString(R.string.account_services_connect_timeout)
                    code = -1
                }
                is JsonParseException, is JSONException, is ParseException -> {
                    e.printStackTrace()
                    msg = context.resources.getString(R.string.account_services_parse_error)
                    code = -1
                }
                is HttpException -> {
                    msg = context.resources.getString(R.string.account_services_bad_network)
                    code = -1
                }
                is CancellationException -> {
                    // Cancellation gets no message, and when the coroutine was cancelled, the
                    // isActive check below also skips the error display.
                    code = -1
                    msg = null
                }
                else -> {
                    msg = context.resources.getString(R.string.account_services_unknown_error)
                    code = -1
                }
            }
            // Records the failure as a leading space, the exception's toString, "=>" and the
            // method name, and submits it once per failure.
            ServerAPI.buriedPoint.addParams("resulterr", " $e=>$methodName").submit()
            // Skips the error display when the coroutine is no longer active, for example after
            // cancellation.
            if (currentCoroutineContext().isActive) {
                // This method passes false as the first argument, while the two verification-code
                // methods pass true.
                showError(false, msg, code, context)
            }
            // Runs after the display whatever type e had; since every non-API branch sets -1, only
            // an ApiException code can match.
            if (code == 1001 || code == 1002) {
                LoginHelper.clearSession()
            }
            e.printStackTrace()
            // Creates an empty model through its no-argument constructor by reflection; code and
            // msg are filled in only when the created object is a BaseModel, and otherwise it is
            // returned with its default fields.
            val result = CheckAppInfoModel::class.java.newInstance()
            val model = result as? BaseModel
            if (model != null) {
                model.code = code
                model.msg = msg
            }
            // Callers receive this model instead of an exception and must check code and msg to
            // tell a failure from a success.
            return result
        }
    }

    /**
     * 获取邮箱验证码
     */
    suspend fun getEmailVerificationCode(email: String): BaseModel {
        // Follows the same flow as checkAppUpdate for the email code request; here the method name
        // comes from a try expression instead of a var.
        val observable = ServerAPI.getApiService().sendEmailVerificationCode(email)
        val methodName = try {
            currentMethodName()
        } catch (e: Exception) {
            "Unknown"
        }
        try {
            return observable.awaitSingle()
        } catch (e: Exception) {
            val context: Context = AccountConfig.getInstance().appContext!!
            val code: Int
            val msg: String?
            when (e) {
                is ApiException -> {
                    code = e.code
                    msg = e.msg.toString()
                }
                is ConnectException, is UnknownHostException -> {
                    msg = context.resources.getString(R.string.account_services_connect_error)
                    code = -1
                }
                is InterruptedIOException -> {
                    msg = context.resources.getString(R.string.account_services_connect_timeout)
                    code = -1
                }
                is JsonParseException, is JSONException, is ParseException -> {
                    e.printStackTrace()
                    msg = context.resources.getString(R.string.account_services_parse_error)
                    code = -1
                }
                is HttpException -> {
                    msg = context.resources.getString(R.string.account_services_bad_network)
                    code = -1
                }
                is CancellationException -> {
                    code = -1
                    msg = null
                }
                else -> {
                    msg = context.resources.getString(R.string.account_services_unknown_error)
                    code = -1
                }
            }
            ServerAPI.buriedPoint.addParams("resulterr", " $e=>$methodName").submit()
            if (currentCoroutineContext().isActive) {
                // Passes true here, unlike checkAppUpdate.
                showError(true, msg, code, context)
            }
            if (code == 1001 || code == 1002) {
                LoginHelper.clearSession()
            }
            e.printStackTrace()
            // The created type is BaseModel, so the as? cast always succeeds and code and msg are
            // always set.
            val result = BaseModel::class.java.newInstance()
            val model = result as? BaseModel
            if (model != null) {
                model.code = code
                model.msg = msg
            }
            return result
        }
    }

    /**
     * 获取手机验证码（默认获取国内验证码）
     */
    suspend fun getMobileVerificationCode(mobile: String, type: String): BaseModel =
        getMobileVerificationCodeWithCode(
            mobile = mobile,
            type = type,
            mobileCode = "86"
        )

    /**
     * 获取手机验证码
     * @param mobileCode 根据国外区号 +380
     */
    suspend fun getMobileVerificationCodeWithCode(
        mobile: String,
        type: String,
        mobileCode: String = "86"
    ): BaseModel {
        // Uses the same conversion as getEmailVerificationCode; mobileCode defaults to "86" and
        // comes first in the API call, even though it is last in this signature.
        val observable = ServerAPI.getApiService().sendMobileVerificationCode(mobileCode, mobile, type)
        var methodName = "Unknown"
        try {
            methodName = currentMethodName()
        } catch (e: Exception) {
            // the default name is kept
        }
        try {
            return observable.awaitSingle()
        } catch (e: Exception) {
            val context: Context = AccountConfig.getInstance().appContext!!
            val code: Int
            val msg: String?
            when (e) {
                is ApiException -> {
                    code = e.code
                    msg = e.msg.toString()
                }
                is ConnectException, is UnknownHostException -> {
                    msg = context.resources.getString(R.string.account_services_connect_error)
                    code = -1
                }
                is InterruptedIOException -> {
                    msg = context.resources.getString(R.string.account_services_connect_timeout)
                    code = -1
                }
                is JsonParseException, is JSONException, is ParseException -> {
                    e.printStackTrace()
                    msg = context.resources.getString(R.string.account_services_parse_error)
                    code = -1
                }
                is HttpException -> {
                    msg = context.resources.getString(R.string.account_services_bad_network)
                    code = -1
                }
                is CancellationException -> {
                    code = -1
                    msg = null
                }
                else -> {
                    msg = context.resources.getString(R.string.account_services_unknown_error)
                    code = -1
                }
            }
            ServerAPI.buriedPoint.addParams("resulterr", " $e=>$methodName").submit()
            if (currentCoroutineContext().isActive) {
                showError(true, msg, code, context)
            }
            if (code == 1001 || code == 1002) {
                LoginHelper.clearSession()
            }
            e.printStackTrace()
            val result = BaseModel::class.java.newInstance()
            val model = result as? BaseModel
            if (model != null) {
                model.code = code
                model.msg = msg
            }
            return result
        }
    }

}
