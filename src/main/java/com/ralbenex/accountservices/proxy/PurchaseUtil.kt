/*
 * Routes purchase calls to backends registered by pay method id, and acts as a PurchaseProxy
 * itself through a lazily created singleton. registerProxy must run first: it stores each backend
 * in a shared SparseArray and sets that id's bit in PurchaseManager.modules. purchase picks the
 * backend and records it in lastPay, which onActivityResult, onDestroy and consumeOwnedPurchaseReq
 * then use when no other id is given.
 */
package com.ralbenex.accountservices.proxy

import android.content.Intent
import android.util.SparseArray
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import com.ralbenex.accountservices.proxy.req.PurchaseReq
import unnamed.AccountLog
import unnamed.PurchaseInfo
import unnamed.PurchaseListener
import unnamed.PurchaseManager

class PurchaseUtil private constructor() : PurchaseProxy {
    companion object {
        val instance: PurchaseUtil by lazy {
            PurchaseUtil()
        }

        /**
         * Held in the companion, so the registry is shared; registering a second proxy with the
         * same id replaces the earlier one.
         */
        private val proxies = SparseArray<PurchaseProxy>()
    }

    // pay method of the last started purchase
    private var lastPay = 0

    override fun onDestroy() {
        proxies[lastPay]?.onDestroy()
    }

    override fun onActivityResult(
        activity: AppCompatActivity,
        requestCode: Int,
        resultCode: Int,
        data: Intent
    ) {
        if (lastPay < 0) return
        // Before any purchase lastPay is 0, so results go to a proxy registered under id 0 if one
        // exists; if none exists the result is dropped.
        val proxy = proxies[lastPay] ?: return
        proxy.onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun getProxyId(): Int = 0

    override fun purchase(
        activity: ComponentActivity,
        purchaseReq: PurchaseReq,
        callback: PurchaseListener
    ) {

        var im_payMethod = purchaseReq.payMethod

        // pay method 8 is handled by the proxy registered under 1
        if (purchaseReq.payMethod == 8){
            im_payMethod = 1
        }

        AccountLog.d("purchaseReq = $im_payMethod  ${proxies[im_payMethod]}")

        val proxy = proxies[im_payMethod]

        if (proxy != null) {
            proxy.purchase(activity, purchaseReq, callback);
            // Recorded only after a proxy was found, so a failed lookup keeps routing later
            // callbacks to the previous backend.
            lastPay = im_payMethod
        } else {
            // No backend for the method, so the listener gets PurchaseAborted, code -2, instead of
            // an exception.
            callback.onResult(PurchaseResult.PurchaseAborted());
        }
    }

    override fun consumeOwnedPurchaseReq(
        activity: ComponentActivity,
        productID: String,
        cx: PurchaseInfo?,
        success: () -> Unit,
        fail: (Exception) -> Unit
    ) {
        // Uses the pay method stored in the PurchaseInfo's request, else the last one used; it is
        // not remapped from 8 to 1 as in purchase.
        val i_payMethod = cx?.purchaseReq?.payMethod ?: lastPay
        // With no proxy for that method the call returns without invoking success or fail.
        val proxy = proxies[i_payMethod] ?: return
        proxy.consumeOwnedPurchaseReq(activity, productID, cx, success, fail)
    }

    fun registerProxy(proxy: PurchaseProxy, moduleConfig: PurchaseManager) {
        proxies.put(proxy.getProxyId(), proxy);

        // Sets the bit for the proxy id: with modules 0b0001 and id 2, 1 shl 2 is 4, giving
        // 0b0101; when modules is 0 both branches give the same value.
        moduleConfig.modules = if (moduleConfig.modules == 0) {
            1.shl(proxy.getProxyId())
        } else {
            moduleConfig.modules or 1.shl(proxy.getProxyId())
        }
    }
}
