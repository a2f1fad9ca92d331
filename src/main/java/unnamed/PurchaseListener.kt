package unnamed

import com.ralbenex.accountservices.moudle.PayOrderData
import com.ralbenex.accountservices.proxy.PurchaseResult
import kotlinx.coroutines.Deferred

/**
 * What a pay proxy reports back while it runs one purchase.
 */
interface PurchaseListener {

    /**
     * The purchase needs a login (code -3) or failed before the order with a message. The result
     * completes with true when the user is logged in; null (the default) starts no login.
     */
    suspend fun onRequireLogin(errorCode: Int, errorMsg: String): Deferred<Boolean>? = null

    fun onOrderCreated(orderData: PayOrderData)

    fun onResult(result: PurchaseResult)

    fun onFailed(errorCode: Int, errorMessage: String)

    fun onFinished() {}
}
