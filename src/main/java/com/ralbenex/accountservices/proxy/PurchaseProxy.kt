/*
 * Declares one purchase backend: PurchaseUtil registers implementations by getProxyId, forwards
 * purchase and consume calls to them, and relays activity results and onDestroy to the last one
 * used.
 */
package com.ralbenex.accountservices.proxy

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import com.ralbenex.accountservices.proxy.req.PurchaseReq
import unnamed.PurchaseInfo
import unnamed.PurchaseListener

interface PurchaseProxy {
    fun onDestroy()
    fun onActivityResult(activity: AppCompatActivity, requestCode: Int, resultCode: Int, data: Intent)

    fun getProxyId(): Int

    fun purchase(
        activity: ComponentActivity,
        purchaseReq: PurchaseReq,
        callback: PurchaseListener
    )

    /**
     * The default reports failure through fail with a NullPointerException rather than throwing,
     * so backends that cannot consume need not override it.
     */
    fun consumeOwnedPurchaseReq(
        activity: ComponentActivity,
        productID: String,
        cx: PurchaseInfo? = null,
        success: () -> Unit,
        fail: (Exception) -> Unit
    ){
        fail.invoke(NullPointerException("consumeOwnedPurchaseReq not implement"))
    }

    fun release() {}

}
