/*
 * Wraps each payment, signing, product-list and order-record request from
 * ServerAPI.getApiServiceB() in two calling styles: @JvmStatic observe methods that pass the
 * request and a BaseObserver to the inherited observe, and suspend methods that await the request
 * themselves. Every suspend method that returns a model catches any Exception from the await and
 * turns it into an error code and a message from the app's string resources. It then reports the
 * error through ServerAPI.buriedPoint, shows it with showError while the coroutine is still
 * active, clears the login session for codes 1001 and 1002, and returns a new model carrying that
 * code and message instead of throwing. The three ...Result methods go through requestResult
 * instead, which skips all of that, hands back the raw exception as a failed Result and rethrows
 * cancellation. The object keeps no state of its own; the Context comes from AccountConfig, which
 * must therefore hold one before any suspend method can fail cleanly.
 */
package unnamed

import android.content.Context
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.R
import com.ralbenex.accountservices.moudle.BaseModel
import com.ralbenex.accountservices.moudle.OrderRecordModel
import com.ralbenex.accountservices.moudle.PayOrderModel
import com.ralbenex.accountservices.moudle.PayStatusModel
import com.ralbenex.accountservices.moudle.ProductModel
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
import io.reactivex.rxjava3.core.Single
import org.json.JSONException
import retrofit2.HttpException

/**
 * 项目所有支付相关的请求
 */
object PurchaseServices : BaseService() {


    @JvmStatic
    fun observePayStatus(
        token: String,
        orderNo: String,
        tradeSign: String,
        observer: BaseObserver<PayStatusModel>
    ) {
        // The method returns nothing: the request is built from all three identifiers and given,
        // unawaited, to the inherited observe together with the observer, so any outcome has to
        // come back through that observer.
        observe(
            ServerAPI.getApiServiceB()
                .payStatus(token = token, orderNo = orderNo, tradeSign = tradeSign),
            observer
        )
    }

    /**
     * Creates an order for product pid with the given payment type; observePayOrderWithSubject
     * sends the same values plus paySubject to a different endpoint.
     */
    @JvmStatic
    fun observePayOrder(
        token: String,
        payType: String,
        pid: String,
        observer: BaseObserver<PayOrderModel>
    ) {
        // Named arguments tie each value to its API parameter, so reordering this call cannot swap
        // token, payType and pid, which are all Strings and would otherwise compile in any order.
        observe(
            ServerAPI.getApiServiceB().payOrder(token = token, payType = payType, pid = pid),
            observer
        )
    }


    /**
     * Same inputs as observePayOrder plus paySubject, sent to payOrderWithSubject; the
     * four-argument suspend payOrder is its coroutine counterpart.
     */
    @JvmStatic
    fun observePayOrderWithSubject(
        token: String,
        paySubject: String,
        payType: String,
        pid: String,
        observer: BaseObserver<PayOrderModel>
    ) {
        observe(
            ServerAPI.getApiServiceB().payOrderWithSubject(
                token = token,
                paySubject = paySubject,
                payType = payType,
                pid = pid
            ),
            observer
        )
    }

    /**
     * 阿里签约
     */
    @JvmStatic
    fun observePayOrderByProduct(
        token: String,
        productId: String,
        observer: BaseObserver<PayOrderModel>
    ) {
        // Orders by productId alone, with no payment type or pid; payOrderByAliSub is the suspend
        // form of the same request.
        observe(
            ServerAPI.getApiServiceB()
                .payOrderByProduct(token = token, productId = productId),
            observer
        )
    }

    /**
     * Signing status is delivered as a PayStatusModel, the same model type observePayStatus uses
     * for payment status, so one observer type can serve both.
     */
    @JvmStatic
    fun observeAliSubStatus(
        token: String,
        productId: String,
        observer: BaseObserver<PayStatusModel>
    ) {
        observe(
            ServerAPI.getApiServiceB()
                .aliSubStatus(token = token, productId = productId),
            observer
        )
    }

    /**
     * 阿里取消签约
     */
    @JvmStatic
    fun observeAliUnSub(
        token: String,
        productId: String,
        observer: BaseObserver<BaseModel>
    ) {
        // Cancelling a signing only delivers a BaseModel, so the observer gets the shared base
        // fields such as code and msg and nothing request-specific.
        observe(
            ServerAPI.getApiServiceB()
                .aliUnSub(token = token, productId = productId),
            observer
        )
    }


    /**
     * 从后台获取所有已配置的会员商品
     */
    @JvmStatic
    fun observeMemberProductList(observer: BaseObserver<ProductModel>) {
        // No token is sent: the complete product list is requested without any caller identity.
        observe(ServerAPI.getApiServiceB().memberProductListAll(), observer)
    }

    /**
     * 从后台获取所有已配置的会员商品, 通过show字段过滤
     */
    @JvmStatic
    fun observeMemberProductListByShow(observer: BaseObserver<ProductModel>) {
        // Differs from observeMemberProductList only in calling memberProductListShow; both
        // deliver a ProductModel.
        observe(ServerAPI.getApiServiceB().memberProductListShow(), observer)
    }

    /**
     * 获取自动签约支持的商品
     */
    @JvmStatic
    fun observeMemberProductListContainAliSub(
        aliSub: String?,
        observer: BaseObserver<ProductModel>
    ) {
        // aliSub is nullable and forwarded unchanged, so a null reaches
        // memberProductListContainAliSub as is; how that interface encodes it is decided there.
        observe(ServerAPI.getApiServiceB().memberProductListContainAliSub(aliSub), observer)
    }

    /**
     * 从服务器获取所有订单记录
     */
    @JvmStatic
    fun observeOrderRecords(token: String, observer: BaseObserver<OrderRecordModel>) {
        // token is the only argument; observeOrderRecordsWithAliSub takes the same token but calls
        // orderRecordsWithAliSub.
        observe(ServerAPI.getApiServiceB().orderRecords(token), observer)
    }

    /**
     * 从服务器获取所有订单记录 含自动签约
     */
    @JvmStatic
    fun observeOrderRecordsWithAliSub(token: String, observer: BaseObserver<OrderRecordModel>) {
        observe(ServerAPI.getApiServiceB().orderRecordsWithAliSub(token), observer)
    }


    /**
     * Suspending form of observePayStatus: success returns the server's PayStatusModel, any
     * handled failure returns a new PayStatusModel whose code and msg describe the error, so
     * callers tell the two apart by code rather than by catching an exception.
     */
    suspend fun getPayStatus(
        token: String,
        orderNo: String,
        tradeSign: String
    ): PayStatusModel? {
        // The request is created before the try, so an exception thrown while building it is not
        // caught here and leaves the method directly.
        val observable = ServerAPI.getApiServiceB().payStatus(
            token = token,
            orderNo = orderNo, tradeSign = tradeSign
        )
        // currentMethodName() is guarded on its own so that a failure there cannot stop the
        // request; its result, or "Unknown", is only used as the label in the error report below.
        val methodName = try {
            currentMethodName()
        } catch (e: Exception) {
            "Unknown"
        }
        // The catch takes every Exception, and on the JVM the coroutine CancellationException is
        // java.util.concurrent.CancellationException, so a cancelled wait also ends up in this
        // block and returns a model instead of propagating; requestResult is the path that
        // rethrows it.
        return try {
            // await suspends until the request yields its value or fails, and a failure is
            // rethrown at this point into the catch below.
            observable.await()
        } catch (e: Exception) {
            // 将异常转换为错误码和提示文字
            val context: Context = AccountConfig.getInstance().appContext!!
            val errorCode: Int
            val errorMsg: String?
            if (e is ApiException) {
                // A server-reported failure keeps the server's own code, which is what the
                // 1001/1002 test below checks; every other exception gets -1.
                errorCode = e.code
                // toString() makes the message a String whatever the declared type of msg is.
                errorMsg = e.msg.toString()
            } else {
                errorCode = -1
                // The listed types do not overlap, so branch order only groups them. Example: a
                // SocketTimeoutException is an InterruptedIOException and gets the timeout text, a
                // refused connection (ConnectException) gets the connect-error text, and a non-2xx
                // HTTP response (HttpException) gets the bad-network text.
                errorMsg = when (e) {
                    is ConnectException, is UnknownHostException ->
                        context.resources.getString(R.string.account_services_connect_error)
                    is InterruptedIOException ->
                        context.resources.getString(R.string.account_services_connect_timeout)
                    is JsonParseException, is JSONException, is ParseException -> {
                        // Parse failures print their stack trace here as well as once more at the
                        // end of the catch.
                        e.printStackTrace()
                        context.resources.getString(R.string.account_services_parse_error)
                    }
                    is HttpException ->
                        context.resources.getString(R.string.account_services_bad_network)
                    is CancellationException -> null
                    else -> context.resources.getString(R.string.account_services_unknown_error)
                }
            }
            // The report is submitted first, for every failure including cancellation. Example: a
            // ConnectException with message "refused" gives " java.net.ConnectException:
            // refused=>" followed by the label, including the leading space.
            ServerAPI.buriedPoint.addParams("resulterr", " $e=>$methodName").submit()
            // isActive is false once the coroutine has been cancelled, so the cancellation case,
            // whose message is null, normally skips showError, while failures in a live coroutine
            // are shown.
            if (currentCoroutineContext().isActive) {
                showError(true, errorMsg, errorCode, context)
            }
            // Only an ApiException can carry 1001 or 1002, because all other failures were set to
            // -1, so the session is cleared only on those server-reported codes and only after the
            // report and the error display.
            if (errorCode == 1001 || errorCode == 1002) {
                LoginHelper.clearSession()
            }
            e.printStackTrace()
            // Class.newInstance needs an accessible no-argument constructor; the new model gets
            // only code and msg, and every other field keeps whatever that constructor sets.
            PayStatusModel::class.java.newInstance().apply {
                // Example: for an UnknownHostException the returned model has code -1 and msg
                // equal to the account_services_connect_error string.
                code = errorCode
                msg = errorMsg
            }
        }
    }

    /**
     * Suspending form of observePayOrder with the same catch-and-return handling as getPayStatus;
     * Kotlin picks it over the other payOrder overload because it takes three Strings, not four.
     */
    suspend fun payOrder(token: String, payType: String, pid: String): PayOrderModel? {
        val observable = ServerAPI.getApiServiceB().payOrder(
            token = token,
            payType = payType, pid = pid
        )
        val methodName = try {
            currentMethodName()
        } catch (e: Exception) {
            "Unknown"
        }
        return try {
            observable.await()
        } catch (e: Exception) {
            // appContext is read with !!, so if AccountConfig holds no context the
            // NullPointerException is thrown from inside the catch block and the caller gets an
            // exception instead of a PayOrderModel.
            val context: Context = AccountConfig.getInstance().appContext!!
            val errorCode: Int
            val errorMsg: String?
            if (e is ApiException) {
                errorCode = e.code
                errorMsg = e.msg.toString()
            } else {
                errorCode = -1
                errorMsg = when (e) {
                    is ConnectException, is UnknownHostException ->
                        context.resources.getString(R.string.account_services_connect_error)
                    is InterruptedIOException ->
                        context.resources.getString(R.string.account_services_connect_timeout)
                    is JsonParseException, is JSONException, is ParseException -> {
                        e.printStackTrace()
                        context.resources.getString(R.string.account_services_parse_error)
                    }
                    is HttpException ->
                        context.resources.getString(R.string.account_services_bad_network)
                    is CancellationException -> null
                    else -> context.resources.getString(R.string.account_services_unknown_error)
                }
            }
            ServerAPI.buriedPoint.addParams("resulterr", " $e=>$methodName").submit()
            if (currentCoroutineContext().isActive) {
                showError(true, errorMsg, errorCode, context)
            }
            if (errorCode == 1001 || errorCode == 1002) {
                LoginHelper.clearSession()
            }
            e.printStackTrace()
            // Only code and msg are set on this PayOrderModel, so a caller must check code before
            // reading any order field from it.
            PayOrderModel::class.java.newInstance().apply {
                code = errorCode
                msg = errorMsg
            }
        }
    }

    /**
     * Overload that adds paySubject and calls payOrderWithSubject; a call with four String
     * arguments resolves here.
     */
    suspend fun payOrder(
        token: String,
        paySubject: String,
        payType: String,
        pid: String
    ): PayOrderModel? {
        val observable = ServerAPI.getApiServiceB().payOrderWithSubject(
            token = token,
            paySubject = paySubject,
            payType = payType,
            pid = pid,
        )
        val methodName = try {
            currentMethodName()
        } catch (e: Exception) {
            "Unknown"
        }
        return try {
            observable.await()
        } catch (e: Exception) {
            val context: Context = AccountConfig.getInstance().appContext!!
            val errorCode: Int
            val errorMsg: String?
            if (e is ApiException) {
                errorCode = e.code
                errorMsg = e.msg.toString()
            } else {
                errorCode = -1
                errorMsg = when (e) {
                    is ConnectException, is UnknownHostException ->
                        context.resources.getString(R.string.account_services_connect_error)
                    is InterruptedIOException ->
                        context.resources.getString(R.string.account_services_connect_timeout)
                    is JsonParseException, is JSONException, is ParseException -> {
                        e.printStackTrace()
                        context.resources.getString(R.string.account_services_parse_error)
                    }
                    is HttpException ->
                        context.resources.getString(R.string.account_services_bad_network)
                    is CancellationException -> null
                    else -> context.resources.getString(R.string.account_services_unknown_error)
                }
            }
            // The label comes from currentMethodName, so reports from the two payOrder overloads
            // can only be told apart if that label differs between them.
            ServerAPI.buriedPoint.addParams("resulterr", " $e=>$methodName").submit()
            if (currentCoroutineContext().isActive) {
                showError(true, errorMsg, errorCode, context)
            }
            if (errorCode == 1001 || errorCode == 1002) {
                LoginHelper.clearSession()
            }
            e.printStackTrace()

            PayOrderModel::class.java.newInstance().apply {
                code = errorCode
                msg = errorMsg
            }
        }
    }

    /**
     * 发起签约
     */
    suspend fun payOrderByAliSub(token: String, productId: String): PayOrderModel? {
        // Starts a signing order from token and productId only; on failure the PayOrderModel has
        // code -1 unless the server raised an ApiException with its own code.
        val observable = ServerAPI.getApiServiceB().payOrderByProduct(
            token = token,
            productId = productId,
        )
        val methodName = try {
            currentMethodName()
        } catch (e: Exception) {
            "Unknown"
        }
        return try {
            observable.await()
        } catch (e: Exception) {
            val context: Context = AccountConfig.getInstance().appContext!!
            val errorCode: Int
            val errorMsg: String?
            if (e is ApiException) {
                errorCode = e.code
                errorMsg = e.msg.toString()
            } else {
                errorCode = -1
                errorMsg = when (e) {
                    is ConnectException, is UnknownHostException ->
                        context.resources.getString(R.string.account_services_connect_error)
                    is InterruptedIOException ->
                        context.resources.getString(R.string.account_services_connect_timeout)
                    is JsonParseException, is JSONException, is ParseException -> {
                        e.printStackTrace()
                        context.resources.getString(R.string.account_services_parse_error)
                    }
                    is HttpException ->
                        context.resources.getString(R.string.account_services_bad_network)
                    is CancellationException -> null
                    else -> context.resources.getString(R.string.account_services_unknown_error)
                }
            }
            ServerAPI.buriedPoint.addParams("resulterr", " $e=>$methodName").submit()
            if (currentCoroutineContext().isActive) {
                showError(true, errorMsg, errorCode, context)
            }
            if (errorCode == 1001 || errorCode == 1002) {
                LoginHelper.clearSession()
            }
            e.printStackTrace()
            PayOrderModel::class.java.newInstance().apply {
                code = errorCode
                msg = errorMsg
            }
        }
    }

    /**
     * 查询是否签约
     */
    suspend fun aliSubQuery(token: String, productId: String): PayStatusModel? {
        // Checks signing through aliSubStatus, so even a failed check yields a PayStatusModel, the
        // same type getPayStatus returns.
        val observable = ServerAPI.getApiServiceB().aliSubStatus(
            token = token,
            productId = productId,
        )
        val methodName = try {
            currentMethodName()
        } catch (e: Exception) {
            "Unknown"
        }
        return try {
            observable.await()
        } catch (e: Exception) {
            val context: Context = AccountConfig.getInstance().appContext!!
            val errorCode: Int
            val errorMsg: String?
            if (e is ApiException) {
                errorCode = e.code
                errorMsg = e.msg.toString()
            } else {
                errorCode = -1
                errorMsg = when (e) {
                    is ConnectException, is UnknownHostException ->
                        context.resources.getString(R.string.account_services_connect_error)
                    is InterruptedIOException ->
                        context.resources.getString(R.string.account_services_connect_timeout)
                    is JsonParseException, is JSONException, is ParseException -> {
                        e.printStackTrace()
                        context.resources.getString(R.string.account_services_parse_error)
                    }
                    is HttpException ->
                        context.resources.getString(R.string.account_services_bad_network)
                    is CancellationException -> null
                    else -> context.resources.getString(R.string.account_services_unknown_error)
                }
            }
            ServerAPI.buriedPoint.addParams("resulterr", " $e=>$methodName").submit()
            if (currentCoroutineContext().isActive) {
                showError(true, errorMsg, errorCode, context)
            }
            if (errorCode == 1001 || errorCode == 1002) {
                LoginHelper.clearSession()
            }
            e.printStackTrace()
            PayStatusModel::class.java.newInstance().apply {
                code = errorCode
                msg = errorMsg
            }
        }
    }

    /**
     * 取消签约
     */
    suspend fun aliUnSub(token: String, productId: String): BaseModel? {
        // Cancelling a signing yields a plain BaseModel, and on failure that model holds nothing
        // beyond code and msg.
        val observable = ServerAPI.getApiServiceB().aliUnSub(
            token = token,
            productId = productId,
        )
        val methodName = try {
            currentMethodName()
        } catch (e: Exception) {
            "Unknown"
        }
        return try {
            observable.await()
        } catch (e: Exception) {
            val context: Context = AccountConfig.getInstance().appContext!!
            val errorCode: Int
            val errorMsg: String?
            if (e is ApiException) {
                errorCode = e.code
                errorMsg = e.msg.toString()
            } else {
                errorCode = -1
                errorMsg = when (e) {
                    is ConnectException, is UnknownHostException ->
                        context.resources.getString(R.string.account_services_connect_error)
                    is InterruptedIOException ->
                        context.resources.getString(R.string.account_services_connect_timeout)
                    is JsonParseException, is JSONException, is ParseException -> {
                        e.printStackTrace()
                        context.resources.getString(R.string.account_services_parse_error)
                    }
                    is HttpException ->
                        context.resources.getString(R.string.account_services_bad_network)
                    is CancellationException -> null
                    else -> context.resources.getString(R.string.account_services_unknown_error)
                }
            }
            ServerAPI.buriedPoint.addParams("resulterr", " $e=>$methodName").submit()
            if (currentCoroutineContext().isActive) {
                showError(true, errorMsg, errorCode, context)
            }
            if (errorCode == 1001 || errorCode == 1002) {
                LoginHelper.clearSession()
            }
            e.printStackTrace()
            BaseModel::class.java.newInstance().apply {
                code = errorCode
                msg = errorMsg
            }
        }
    }


    /**
     * 获取会员商品列表
     */
    suspend fun getMemberProductListByAll(): ProductModel? {
        // No token is sent for the full product list; getMemberProductListByAllResult issues the
        // same request but returns a Result.
        val observable = ServerAPI.getApiServiceB().memberProductListAll()
        val methodName = try {
            currentMethodName()
        } catch (e: Exception) {
            "Unknown"
        }
        return try {
            observable.await()
        } catch (e: Exception) {
            val context: Context = AccountConfig.getInstance().appContext!!
            val errorCode: Int
            val errorMsg: String?
            if (e is ApiException) {
                errorCode = e.code
                errorMsg = e.msg.toString()
            } else {
                errorCode = -1
                errorMsg = when (e) {
                    is ConnectException, is UnknownHostException ->
                        context.resources.getString(R.string.account_services_connect_error)
                    is InterruptedIOException ->
                        context.resources.getString(R.string.account_services_connect_timeout)
                    is JsonParseException, is JSONException, is ParseException -> {
                        e.printStackTrace()
                        context.resources.getString(R.string.account_services_parse_error)
                    }
                    is HttpException ->
                        context.resources.getString(R.string.account_services_bad_network)
                    is CancellationException -> null
                    else -> context.resources.getString(R.string.account_services_unknown_error)
                }
            }
            ServerAPI.buriedPoint.addParams("resulterr", " $e=>$methodName").submit()
            // The same Context obtained above is passed to showError, so it is read once per
            // failure.
            if (currentCoroutineContext().isActive) {
                showError(true, errorMsg, errorCode, context)
            }
            if (errorCode == 1001 || errorCode == 1002) {
                LoginHelper.clearSession()
            }
            e.printStackTrace()

            ProductModel::class.java.newInstance().apply {
                code = errorCode
                msg = errorMsg
            }
        }
    }

    /**
     * 获取会员商品列表 用于协程result返回
     */
    suspend fun getMemberProductListByAllResult(): Result<ProductModel> {
        // Same request as getMemberProductListByAll, but a failure arrives as Result.failure
        // holding the raw exception: no report, no error display, no session clearing and no
        // mapping to codes or messages.
        return requestResult(ServerAPI.getApiServiceB().memberProductListAll())
    }

    /**
     * 获取会员商品列表 show字段
     */
    suspend fun getMemberProductListByShow(): ProductModel? {
        // Uses the show-filtered endpoint; apart from that the catch-and-return handling matches
        // getMemberProductListByAll.
        val observable = ServerAPI.getApiServiceB().memberProductListShow()
        val methodName = try {
            currentMethodName()
        } catch (e: Exception) {
            "Unknown"
        }
        return try {
            observable.await()
        } catch (e: Exception) {
            val context: Context = AccountConfig.getInstance().appContext!!
            val errorCode: Int
            val errorMsg: String?
            if (e is ApiException) {
                errorCode = e.code
                errorMsg = e.msg.toString()
            } else {
                errorCode = -1
                errorMsg = when (e) {
                    is ConnectException, is UnknownHostException ->
                        context.resources.getString(R.string.account_services_connect_error)
                    is InterruptedIOException ->
                        context.resources.getString(R.string.account_services_connect_timeout)
                    is JsonParseException, is JSONException, is ParseException -> {
                        e.printStackTrace()
                        context.resources.getString(R.string.account_services_parse_error)
                    }
                    is HttpException ->
                        context.resources.getString(R.string.account_services_bad_network)
                    is CancellationException -> null
                    else -> context.resources.getString(R.string.account_services_unknown_error)
                }
            }
            ServerAPI.buriedPoint.addParams("resulterr", " $e=>$methodName").submit()
            if (currentCoroutineContext().isActive) {
                showError(true, errorMsg, errorCode, context)
            }
            if (errorCode == 1001 || errorCode == 1002) {
                LoginHelper.clearSession()
            }
            e.printStackTrace()

            ProductModel::class.java.newInstance().apply {
                code = errorCode
                msg = errorMsg
            }
        }
    }

    /**
     * 获取会员商品列表 show字段 用于协程result返回
     */
    suspend fun getMemberProductListByShowResult(): Result<ProductModel> {
        // Result form of getMemberProductListByShow; cancellation still propagates because
        // requestResult rethrows it.
        return requestResult(ServerAPI.getApiServiceB().memberProductListShow())
    }

    /**
     * 获取自动签约支持的商品
     */
    suspend fun getMemberProductListContainAliSub(aliSub: String?): ProductModel? {
        // A null aliSub is forwarded unchanged, exactly as in
        // observeMemberProductListContainAliSub.
        val observable = ServerAPI.getApiServiceB().memberProductListContainAliSub(aliSub)
        val methodName = try {
            currentMethodName()
        } catch (e: Exception) {
            "Unknown"
        }
        return try {
            observable.await()
        } catch (e: Exception) {
            val context: Context = AccountConfig.getInstance().appContext!!
            val errorCode: Int
            val errorMsg: String?
            if (e is ApiException) {
                errorCode = e.code
                errorMsg = e.msg.toString()
            } else {
                errorCode = -1
                errorMsg = when (e) {
                    is ConnectException, is UnknownHostException ->
                        context.resources.getString(R.string.account_services_connect_error)
                    is InterruptedIOException ->
                        context.resources.getString(R.string.account_services_connect_timeout)
                    is JsonParseException, is JSONException, is ParseException -> {
                        e.printStackTrace()
                        context.resources.getString(R.string.account_services_parse_error)
                    }
                    is HttpException ->
                        context.resources.getString(R.string.account_services_bad_network)
                    is CancellationException -> null
                    else -> context.resources.getString(R.string.account_services_unknown_error)
                }
            }
            ServerAPI.buriedPoint.addParams("resulterr", " $e=>$methodName").submit()
            if (currentCoroutineContext().isActive) {
                showError(true, errorMsg, errorCode, context)
            }
            if (errorCode == 1001 || errorCode == 1002) {
                LoginHelper.clearSession()
            }
            e.printStackTrace()

            ProductModel::class.java.newInstance().apply {
                code = errorCode
                msg = errorMsg
            }
        }
    }

    /**
     * 获取自动签约支持的商品 用于协程result返回
     */
    suspend fun getMemberProductListContainAliSubResult(aliSub: String?): Result<ProductModel> {
        // The nullable aliSub passes straight through, and failures come back as the exception
        // inside the Result, not as a ProductModel with a code.
        return requestResult(ServerAPI.getApiServiceB().memberProductListContainAliSub(aliSub))
    }


    /**
     * 从服务器获取所有订单记录
     */
    suspend fun getOrderRecords(token: String): OrderRecordModel? {
        // A failure returns an OrderRecordModel with only code and msg set; a server code of 1001
        // or 1002 also clears the login session before the model is returned.
        val observable = ServerAPI.getApiServiceB().orderRecords(token)
        val methodName = try {
            currentMethodName()
        } catch (e: Exception) {
            "Unknown"
        }
        return try {
            observable.await()
        } catch (e: Exception) {
            val context: Context = AccountConfig.getInstance().appContext!!
            val errorCode: Int
            val errorMsg: String?
            if (e is ApiException) {
                errorCode = e.code
                errorMsg = e.msg.toString()
            } else {
                errorCode = -1
                errorMsg = when (e) {
                    is ConnectException, is UnknownHostException ->
                        context.resources.getString(R.string.account_services_connect_error)
                    is InterruptedIOException ->
                        context.resources.getString(R.string.account_services_connect_timeout)
                    is JsonParseException, is JSONException, is ParseException -> {
                        e.printStackTrace()
                        context.resources.getString(R.string.account_services_parse_error)
                    }
                    is HttpException ->
                        context.resources.getString(R.string.account_services_bad_network)
                    is CancellationException -> null
                    else -> context.resources.getString(R.string.account_services_unknown_error)
                }
            }
            ServerAPI.buriedPoint.addParams("resulterr", " $e=>$methodName").submit()
            if (currentCoroutineContext().isActive) {
                showError(true, errorMsg, errorCode, context)
            }
            if (errorCode == 1001 || errorCode == 1002) {
                LoginHelper.clearSession()
            }
            e.printStackTrace()

            OrderRecordModel::class.java.newInstance().apply {
                code = errorCode
                msg = errorMsg
            }
        }
    }

    /**
     * 从服务器获取所有订单记录 含自动签约
     */
    suspend fun getOrderRecordsWithAliSub(token: String): OrderRecordModel? {
        // Differs from getOrderRecords only in calling orderRecordsWithAliSub; the same token
        // precondition and error handling apply.
        val observable = ServerAPI.getApiServiceB().orderRecordsWithAliSub(token)
        val methodName = try {
            currentMethodName()
        } catch (e: Exception) {
            "Unknown"
        }
        return try {
            observable.await()
        } catch (e: Exception) {
            val context: Context = AccountConfig.getInstance().appContext!!
            val errorCode: Int
            val errorMsg: String?
            if (e is ApiException) {
                errorCode = e.code
                errorMsg = e.msg.toString()
            } else {
                errorCode = -1
                errorMsg = when (e) {
                    is ConnectException, is UnknownHostException ->
                        context.resources.getString(R.string.account_services_connect_error)
                    is InterruptedIOException ->
                        context.resources.getString(R.string.account_services_connect_timeout)
                    is JsonParseException, is JSONException, is ParseException -> {
                        e.printStackTrace()
                        context.resources.getString(R.string.account_services_parse_error)
                    }
                    is HttpException ->
                        context.resources.getString(R.string.account_services_bad_network)
                    is CancellationException -> null
                    else -> context.resources.getString(R.string.account_services_unknown_error)
                }
            }
            ServerAPI.buriedPoint.addParams("resulterr", " $e=>$methodName").submit()
            if (currentCoroutineContext().isActive) {
                showError(true, errorMsg, errorCode, context)
            }
            if (errorCode == 1001 || errorCode == 1002) {
                LoginHelper.clearSession()
            }
            e.printStackTrace()

            OrderRecordModel::class.java.newInstance().apply {
                code = errorCode
                msg = errorMsg
            }
        }
    }


    /**
     * Runs the request and hands back its model, or the exception it failed with, as a Result.
     * Cancellation is not caught.
     */
    private suspend fun <T : Any> requestResult(single: Single<T>): Result<T> {
        // Unlike the model-returning methods, nothing is reported, shown or cleared here; the
        // caller decides what to do with a failure.
        return try {
            Result.success(single.await())
        } catch (e: CancellationException) {
            // This clause has to come before the general Exception clause because
            // CancellationException is itself an Exception; rethrowing it lets the cancelled
            // coroutine stop instead of receiving a failure value.
            throw e
        } catch (e: Exception) {
            // Any other exception, ApiException included, is wrapped unchanged, so callers can
            // inspect its type, for example by checking whether exceptionOrNull() is an
            // ApiException.
            Result.failure(e)
        }
    }
}
