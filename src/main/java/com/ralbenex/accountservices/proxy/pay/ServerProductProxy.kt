/*
 * Serves the account server's membership products through the ProductProxy contract. fetchProducts
 * picks one of two list requests, stores a successful list in the cache under this proxy's id, and
 * wraps the outcome in a ProductResult. queryProducts runs that fetch in a main-thread coroutine
 * and passes the result to a callback. purchase hands the whole sale to PurchaseUtil.
 */
package com.ralbenex.accountservices.proxy.pay

import androidx.activity.ComponentActivity
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.moudle.ProductData
import com.ralbenex.accountservices.proxy.BaseHelper
import com.ralbenex.accountservices.proxy.ProductProxy
import com.ralbenex.accountservices.proxy.PurchaseUtil
import com.ralbenex.accountservices.proxy.req.PurchaseReq
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ProductQuery
import unnamed.ProductResult
import unnamed.PurchaseListener
import unnamed.PurchaseServices

/**
 * The membership products of the account server (its memberProductList endpoints), which the
 * order-based pay methods (WeChat Pay, Alipay's auto-renew signing) sell. Its id 2 is the page
 * flag of those pay methods.
 */
class ServerProductProxy : ProductProxy {

    /**
     * Product lists keyed by proxy id. updateProducts replaces an id's whole list, and getProducts
     * gives null for an id that was never stored.
     */
    private val products = mutableMapOf<Int, List<ProductData>>()

    override fun getProxyId(): Int = 2

    override fun updateProducts(id: Int, products: List<ProductData>) {
        this.products[id] = products
    }

    override fun getProducts(id: Int): List<ProductData>? = products[id]

    override suspend fun fetchProducts(queryDetailsParams: ProductQuery): ProductResult<List<ProductData>> {
        // the auto-renew products are listed only where a proxy signs them (pay method 8 → 1)
        val aliSub = AccountConfig.getInstance().purchaseManager.modules and (1 shl 1) != 0
        // The choice depends on the value-2 bit of modules. For example, modules 3 gives 3 and 2 =
        // 2, which is not 0, so the list request with "1" is used. Modules 1 gives 0, so the
        // shown-products list is used.
        val model = if (aliSub) PurchaseServices.getMemberProductListContainAliSub("1")
        else PurchaseServices.getMemberProductListByShow()
        val list = model?.data
        // A code of 0 with null data also fails. It returns ProductResult(0, msg, null), so
        // queryProducts calls onError(0, msg). The -1 code appears only when no model came back.
        if (model == null || model.code != 0 || list == null) {
            return ProductResult(model?.code ?: -1, model?.msg ?: "", null)
        }
        // After this, getProducts(2) returns the fresh list until the next successful fetch
        // replaces it.
        updateProducts(getProxyId(), list)
        return ProductResult(0, model.msg ?: "", list)
    }

    override fun queryProducts(queryDetailsParams: ProductQuery, callback: BaseHelper.ListResultCallback<ProductData>) {
        CoroutineScope(Dispatchers.Main).launch {
            val result = fetchProducts(queryDetailsParams)
            // Exactly one of onSuccess or onError runs, on the main thread, and onComplete follows
            // either way.
            result.data?.let { callback.onSuccess(it) } ?: callback.onError(result.code, result.msg)
            callback.onComplete()
        }
    }

    override fun purchase(activity: ComponentActivity, purchaseReq: PurchaseReq, callback: PurchaseListener) {
        PurchaseUtil.instance.purchase(activity, purchaseReq, callback)
    }
}
