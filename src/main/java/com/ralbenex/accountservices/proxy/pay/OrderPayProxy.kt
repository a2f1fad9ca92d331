package com.ralbenex.accountservices.proxy.pay

import android.content.Intent
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import billing.PaySdk
import com.ralbenex.accountservices.moudle.PayOrderModel
import com.ralbenex.accountservices.proxy.PurchaseProxy
import com.ralbenex.accountservices.proxy.PurchaseResult
import com.ralbenex.accountservices.proxy.req.PurchaseReq
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import unnamed.LoadingDialogs
import unnamed.LoginHelper
import unnamed.MessageText
import unnamed.PurchaseInfo
import unnamed.PurchaseListener
import unnamed.PurchaseServices

/**
 * A pay method whose orders the account server places and whose pay channel's SDK collects the
 * amount: log in if needed, place the order, hand its pay info to the channel's cashier, and when
 * the channel answers paid, have the server check the payment (payStatus).
 */
abstract class OrderPayProxy(private val proxyId: Int, private val channel: String) : PurchaseProxy {

    override fun getProxyId(): Int = proxyId

    override fun onDestroy() {}

    override fun onActivityResult(activity: AppCompatActivity, requestCode: Int, resultCode: Int, data: Intent) {}

    /** Places the order of the request on the server, for its pay method. */
    protected open suspend fun placeOrder(token: String, purchaseReq: PurchaseReq): PayOrderModel? =
        PurchaseServices.payOrder(token, purchaseReq.payMethod.toString(), purchaseReq.productId)

    override fun purchase(activity: ComponentActivity, purchaseReq: PurchaseReq, callback: PurchaseListener) {
        activity.lifecycleScope.launch {
            val result = pay(activity, purchaseReq, callback)
            (activity as? LoadingDialogs)?.prepareClose()
            if (purchaseReq.showToast && result.msg.isNotEmpty()) {
                Toast.makeText(activity, result.msg, Toast.LENGTH_SHORT).show()
            }
            callback.onResult(result)
            callback.onFinished()
        }
    }

    private suspend fun pay(activity: ComponentActivity, req: PurchaseReq, callback: PurchaseListener): PurchaseResult {
        var token = LoginHelper.getToken()
        if (token == null) {
            val loggedIn = callback.onRequireLogin(-3, MessageText.loginRequired())?.await() == true
            token = LoginHelper.getToken()
            if (!loggedIn || token == null) return PurchaseResult.LoginRequired()
        }
        if (req.showLoadDialog) (activity as? LoadingDialogs)?.prepareLoading(false)
        val order = placeOrder(token, req)
        val data = order?.data
        if (order == null || order.code != 0 || data == null) {
            callback.onFailed(order?.code ?: -1, order?.msg ?: "")
            return PurchaseResult.PurchaseFailed(PurchaseInfo(req))
        }
        data.purchaseReq = req
        req.setOrderData(data)
        callback.onOrderCreated(data)
        val tradeSign = suspendCoroutine<String?> { cont ->
            PaySdk.pay(activity, channel, data.payInfo) { status, sign ->
                cont.resume(if (status == PaySdk.PAID) sign else null)
            }
        } ?: return PurchaseResult.PurchaseCanceled(PurchaseInfo(req))
        val status = PurchaseServices.getPayStatus(token, data.orderNo ?: "", tradeSign)
        return if (status?.code == 0) PurchaseResult.PurchaseSuccess(PurchaseInfo(req))
        else PurchaseResult.PurchaseFailed(PurchaseInfo(req))
    }
}

/** WeChat Pay (pay method 4): an order for the product, paid in WeChat's cashier. */
class WechatPayProxy : OrderPayProxy(4, PaySdk.WECHAT)

/** Huawei's in-app payment (pay method 7), in builds for Huawei's store. */
class HuaweiIapProxy : OrderPayProxy(7, PaySdk.HUAWEI)

/** Xiaomi's payment (pay method 3), in builds for Xiaomi's store. */
class XiaomiPayProxy : OrderPayProxy(3, PaySdk.XIAOMI)

/** Google Play's billing (pay method 9), in builds for Google Play. */
class GooglePlayProxy : OrderPayProxy(9, PaySdk.GOOGLE)

/**
 * Alipay's auto-renew signing: PurchaseUtil hands pay method 8 to the proxy registered under 1.
 * The order signs the account up for the product's renewals.
 */
class AlipaySubProxy : OrderPayProxy(1, PaySdk.ALIPAY) {
    override suspend fun placeOrder(token: String, purchaseReq: PurchaseReq): PayOrderModel? =
        PurchaseServices.payOrderByAliSub(token, purchaseReq.productId)
}
