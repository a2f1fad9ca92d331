/*
 * Declares a product source identified by getProxyId that keeps product lists per id, queries them
 * through a callback or a suspend call, and starts purchases.
 */
package com.ralbenex.accountservices.proxy

import androidx.activity.ComponentActivity
import com.ralbenex.accountservices.moudle.ProductData
import com.ralbenex.accountservices.proxy.req.PurchaseReq
import unnamed.ProductQuery
import unnamed.ProductResult
import unnamed.PurchaseListener

interface ProductProxy {
    fun updateProducts(id: Int, products: List<ProductData>)
    fun getProxyId(): Int
    fun queryProducts(queryDetailsParams: ProductQuery,callback: BaseHelper.ListResultCallback<ProductData>)
    /**
     * Suspending counterpart of queryProducts that returns the list wrapped in ProductResult
     * instead of delivering it to a ListResultCallback.
     */
    suspend fun fetchProducts(queryDetailsParams: ProductQuery): ProductResult<List<ProductData>>
    fun purchase(
        activity: ComponentActivity,
        purchaseReq: PurchaseReq,
        callback: PurchaseListener
    )
    fun getProducts(id: Int): List<ProductData>?
}
