package unnamed

import com.ralbenex.accountservices.moudle.PayOrderData
import com.ralbenex.accountservices.moudle.ProductData
import com.ralbenex.accountservices.proxy.PurchaseResult

/**
 * What the membership page needs after a purchase: the record of a one-time purchase.
 */
object PurchaseHelper {

    /**
     * Keeps the order of a paid one-time product, with the request the purchase answered.
     */
    fun recordOneTimePurchase(product: ProductData, result: PurchaseResult) {
        val req = result.purchaseResultData?.purchaseReq
        LoginHelper.saveConsumableOrderData(
            PayOrderData(productId = product.getOrderProductId(), purchaseReq = req)
        )
    }
}
